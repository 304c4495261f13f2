package com.jh.common.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * What the device keeps of its logins: the last account, the MD5 of its password, and whether
 * the last login came through a third-party account.
 */
public class SharedPreferencesUtil {
	private static final String PREFS = "jh_login";
	private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

	public static SharedPreferencesUtil getInstance() {
		return instance;
	}

	private SharedPreferences prefs() {
		return AppSystem.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public String getAccount() {
		return prefs().getString("account", null);
	}

	public String getMD5_Password() {
		return prefs().getString("md5Password", null);
	}

	public void setLogin(String account, String md5Password) {
		prefs().edit().putString("account", account).putString("md5Password", md5Password).commit();
	}

	public void setLastestLoginISThirdpart(boolean thirdpart) {
		prefs().edit().putBoolean("lastestLoginIsThirdpart", thirdpart).commit();
	}
}
