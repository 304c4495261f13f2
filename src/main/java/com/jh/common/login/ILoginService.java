/*
 * A user counts as logged in when ContextDTO holds a non-empty user id; a null or empty id means
 * logged out.
 */
package com.jh.common.login;

import android.text.TextUtils;

import com.jh.common.bean.ContextDTO;

/**
 * Whether a user is logged in.
 */
public class ILoginService {
	private static final ILoginService instance = new ILoginService();

	public static ILoginService getIntance() {
		return instance;
	}

	public boolean isUserLogin() {
		return !TextUtils.isEmpty(ContextDTO.getCurrentUserId());
	}
}
