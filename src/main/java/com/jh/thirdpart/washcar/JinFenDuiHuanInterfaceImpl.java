/*
 * Implements IGotoActivity to open the points-exchange screen once the user passes two checks. A
 * user who is not logged in is sent to login. A logged-in user whose account is null or fails the
 * phone pattern gets a toast. If YiJieUserIDManager already has a user id the screen opens at
 * once; otherwise the id is fetched asynchronously and the screen opens in the success callback,
 * while a failure only shows a toast.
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
import com.jh.utils.ActivityDialog;

import mellavan.com.pointsexchange.ui.PointExchangeMainActivity;

public class JinFenDuiHuanInterfaceImpl implements IGotoActivity {


	@Override
	public void viewActivity(final Context tempContext) {
		if(!ILoginService.getIntance().isUserLogin()){
			LoginActivity.startLogin(tempContext);
		}else{
			String account= YiJieUserIDManager.getAccount();
			if(account != null && verifyTelNum(account)){
				if(!TextUtils.isEmpty(YiJieUserIDManager.getInstance().getYiJieUserId())){
					goToWashCarMainActivity(tempContext);
				}else{
					YiJieUserIDManager.getInstance().getYiJieUserInfo(new IGetDataCallBack<String>() {

						@Override
						public void getDataSuccess(String result, String flag) {
							goToWashCarMainActivity(tempContext);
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
	 * String.matches needs the whole account to fit: 11 digits, a leading 1, then 3, 4, 5, 7 or 8.
	 * "13812345678" passes; "12812345678" and "138123456789" fail.
	 */
	private boolean verifyTelNum(String account) {
		String num = "[1][34578]\\d{9}";
		return account.matches(num);
	}

	public void goToWashCarMainActivity(Context tempContext) {
		Intent intent = new Intent(tempContext, PointExchangeMainActivity.class);
		tempContext.startActivity(intent);
	}

	private void disLoadSystemDialog() {
		ActivityDialog.dismiss();
	}

	private void showLoadSystemDialog(Context tempContext) {
		ActivityDialog.showDialog(tempContext);
	}
}
