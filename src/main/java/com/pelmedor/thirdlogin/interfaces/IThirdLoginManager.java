package com.pelmedor.thirdlogin.interfaces;

import android.app.Activity;

/**
 * One provider's login (QQ, WeChat, Weibo): set up with the app's key, log in, log out; the
 * outcome goes to the listener.
 */
public interface IThirdLoginManager {
	void init(Activity context, String key, String secret);

	void login(Activity context);

	void loginOut(Activity context);

	void setThirdLoginListener(IThirdLoginResult listener);
}
