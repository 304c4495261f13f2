package com.jh.common.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * The logged-in user: id, user name (the account) and the login's origin string (JSON with
 * OriginalUserId). Kept in the app's preferences, so a login outlives a restart.
 */
public class ContextDTO {
	private static final String PREFS = "jh_context";

	/** The origin string's content. */
	public static class ReturnInfo {
		private String OriginalUserId;

		public String getOriginalUserId() {
			return OriginalUserId;
		}
	}

	private static SharedPreferences prefs() {
		return AppSystem.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getCurrentUserId() {
		return prefs().getString("userId", null);
	}

	public static String getUserName() {
		return prefs().getString("userName", null);
	}

	public static String getOriginString() {
		return prefs().getString("origin", null);
	}

	public static void setLogin(String userId, String userName, String originString) {
		prefs().edit().putString("userId", userId).putString("userName", userName).putString("origin", originString)
				.commit();
	}
}
