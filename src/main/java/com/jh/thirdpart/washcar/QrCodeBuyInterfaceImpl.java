/*
 * Implements IGotoActivity to open the shop-scanning screen, following the same login,
 * phone-pattern and user-id steps as the other entry points here, with a toast before login is
 * started. Both the immediate path and the asynchronous success callback end in
 * goToScanShopActivity. That method also needs the stored pd value, which travels as the "userpd"
 * extra.
 */
package com.jh.thirdpart.washcar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.menu.IGotoActivity;
import com.jh.qgp.yijie.YiJieUserIDManager;
import com.mellavan.washcarlibary.activity.ScanShopActivity;

public class QrCodeBuyInterfaceImpl implements IGotoActivity {

	@Override
	public void viewActivity(final Context tempContext) {
		if(!ILoginService.getIntance().isUserLogin()){
		    BaseToastV.getInstance(tempContext).showToastShort("请登录之后使用！！");
			LoginActivity.startLogin(tempContext);
		}else{
			String account= YiJieUserIDManager.getAccount();
			if(account != null && verifyTelNum(account)){
				if(!TextUtils.isEmpty(YiJieUserIDManager.getInstance().getYiJieUserId())){
					goToScanShopActivity(tempContext);
				}else{
					YiJieUserIDManager.getInstance().getYiJieUserInfo(new IGetDataCallBack<String>() {

						@Override
						public void getDataSuccess(String result, String flag) {
							goToScanShopActivity(tempContext);
						}

						@Override
						public void getDataFailed(String errmsg, String flag) {
						BaseToastV.getInstance(tempContext).showToastShort("链接错误,请稍后再试");
						}
					});
				}
				
			}else{
				BaseToastV.getInstance(tempContext).showToastShort("该功能只支持手机登录用户使用!");
			}
		}
	}

	/**
	 * Whole-string match: 11 digits beginning with 1 and then 3, 4, 5, 7 or 8, so "15912345678"
	 * passes and "1591234567" fails.
	 */
	private boolean verifyTelNum(String account) {
		String num = "[1][34578]\\d{9}";
		return account.matches(num);
	}

	/**
	 * An empty or null pd stops here with a toast and no activity starts. The check runs even
	 * after a successful user-id fetch, so that fetch alone does not guarantee the screen opens.
	 */
	public void goToScanShopActivity(Context tempContext) {
		Intent intent = new Intent(tempContext,ScanShopActivity.class);
		String pd =YiJieUserIDManager.getInstance().getYijiePD();
		if(TextUtils.isEmpty(pd)){
			BaseToastV.getInstance(tempContext).showToastShort("发生异常，请重新登录");
		}else{
			intent.putExtra("userpd", pd);
			tempContext.startActivity(intent);
		}
	}


}
