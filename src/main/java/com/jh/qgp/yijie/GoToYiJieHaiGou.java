/*
 * Opens the shop web page for a logged-in user whose account name is a mobile number, and builds a
 * signed URL for it. viewActivity checks three things in turn: that the context is an Activity,
 * that a user is logged in, and that the account passes verifyTelNum. At the first check that
 * fails it shows a toast, and for a missing login it also opens the login screen. getUrl makes an
 * MD5 over appid, mobile, timestamp and an app secret, and appends the result as sign.
 */
package com.jh.qgp.yijie;

import android.app.Activity;
import android.content.Context;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.Md5Util;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.menu.IGotoActivity;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

public class GoToYiJieHaiGou implements IGotoActivity {
	private String getUrl() {
		String appId = AppSystem.getInstance().getAppId();
		String mobile = YiJieUserIDManager.getAccount();
		// The same timestamp goes into both the signed string and the URL, so the receiver can
		// rebuild the string and compare the MD5.
		long curTime = System.currentTimeMillis();
		// 签名：参数串加上appsecret后取MD5
		StringBuffer preMd5Str = new StringBuffer();
		preMd5Str.append("appid=").append(appId).append("&");
		preMd5Str.append("mobile=").append(mobile).append("&");
		preMd5Str.append("timestamp=").append(curTime).append("&");
		preMd5Str.append("appsecret=").append("YOUR_APP_SECRET");
		String strMd5 = Md5Util.getMD5Str(preMd5Str.toString());

		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append("https://www.shop.example/index.php/wap?");
		urlBuffer.append("appid=").append(appId).append("&");
		urlBuffer.append("mobile=").append(mobile).append("&");
		urlBuffer.append("timestamp=").append(curTime).append("&");
		urlBuffer.append("sign=").append(strMd5);

		return urlBuffer.toString();
	};

	private boolean verifyTelNum(String account) {
		// Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more. A value
		// starting with 12 fails. String.matches needs the whole string to match, so surrounding
		// spaces also fail.
		String num = "[1][34578]\\d{9}";
		return account.matches(num);
	}

	@Override
	public void viewActivity(Context context) {
		if (context instanceof Activity) {
			if (!ILoginService.getIntance().isUserLogin()) {
				BaseToastV.getInstance(context).showToastShort("请登录之后使用！！");
				LoginActivity.startLogin(context);
			} else {
				String account = YiJieUserIDManager.getAccount();
				if (account != null && verifyTelNum(account)) {

					String url = getUrl();

					JHWebViewData jhWebViewData = new JHWebViewData();
					jhWebViewData.setTitle("易捷海购");
					jhWebViewData.setUrl(url);
					JHWebReflection.startJHWebview(context, jhWebViewData);

				} else {
					BaseToastV.getInstance(context).showToastShort(
							"该功能只支持手机登录用户使用!");
				}
			}
		} else {
			BaseToastV.getInstance(context).showToastShort("发生异常，请稍后再试");
		}
	}
}
