/*
 * Opens QGPZuzuCarActivity with a JHMenuItem extra that carries a partner login URL and a business
 * tag, but only for an Activity context; any other context just gets a short error toast.
 */
package com.jh.qgp.yijie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.app.util.BaseToastV;
import com.jh.qgp.yijie.activity.QGPZuzuCarActivity;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

/**
 * 文件描述：跳转到租租车页面
 * 
 */
public class GoToMyZuZuCar {

	public void goToMyService(Context context) {
		// Android's startActivity throws when called from a non-Activity context without
		// FLAG_ACTIVITY_NEW_TASK, so only Activity contexts reach it here.
		if (context instanceof Activity) {

			Intent intent = new Intent(context, QGPZuzuCarActivity.class);
			JHMenuItem wmsMenuItem = new JHMenuItem();
			wmsMenuItem
					.setURL("https://partner.zuzuche.com/interface/login_user.php?pnid=YOUR_PARTNER_ID&secret=YOUR_PARTNER_SECRET");
			wmsMenuItem.setBusiness("qgpthirdcar");
			intent.putExtra("JHMenuItem", wmsMenuItem);
			context.startActivity(intent);
		} else {
			BaseToastV.getInstance(context).showToastShort("发生异常，请稍后再试");
			return;
		}

	}


}
