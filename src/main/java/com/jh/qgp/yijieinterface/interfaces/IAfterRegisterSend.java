package com.jh.qgp.yijieinterface.interfaces;

/**
 * Told when a user has registered (or first logs in with a YiJie account).
 */
public interface IAfterRegisterSend {
	void registerSuccess(String userId);
}
