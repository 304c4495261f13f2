package com.jh.common.login.callback;

/**
 * Told of logins, logouts and cancelled logins (see LoginReceiver).
 */
public interface LoginCallback {
	void logout(String userId);

	void login(String userId, boolean isAnonymous);

	void loginCancel();
}
