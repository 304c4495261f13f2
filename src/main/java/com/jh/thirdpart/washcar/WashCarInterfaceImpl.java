/*
 * Implements IGotoActivity to open the wash-car map screen after the login, phone-pattern and
 * user-id checks. A missing user id triggers an asynchronous fetch whose success opens the screen
 * and whose failure shows a toast. GoToMyWashCar calls goToWashCarMainActivity directly and so
 * skips these checks.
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
import com.mellavan.washcarlibary.activity.WashCarMapActivity;

public class WashCarInterfaceImpl implements IGotoActivity {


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
	 * The whole account must match: 11 digits starting with 1 and then 3, 4, 5, 7 or 8. For
	 * example, "17012345678" passes and "16012345678" fails.
	 */
	private boolean verifyTelNum(String account) {
		String num = "[1][34578]\\d{9}";
		return account.matches(num);
	}

	public void goToWashCarMainActivity(Context tempContext) {
		Intent intent = new Intent(tempContext, WashCarMapActivity.class);
		tempContext.startActivity(intent);
	}

	private void disLoadSystemDialog() {
		ActivityDialog.dismiss();
	}

	private void showLoadSystemDialog(Context tempContext) {
		ActivityDialog.showDialog(tempContext);
	}
}
