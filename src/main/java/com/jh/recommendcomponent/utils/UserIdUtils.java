package com.jh.recommendcomponent.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The id of the user who logged in last, kept on the device and sent with each recommend request.
 */
public class UserIdUtils {
	private static UserIdUtils instance;

	private final SharedPreferences preferences;

	private UserIdUtils(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("recommend_user", Context.MODE_PRIVATE);
	}

	public static synchronized UserIdUtils getInstance(Context context) {
		if (instance == null) {
			instance = new UserIdUtils(context);
		}
		return instance;
	}

	public void saveUserId(String userId) {
		preferences.edit().putString("userId", userId).commit();
	}

	public String getUserId() {
		return preferences.getString("userId", null);
	}
}
