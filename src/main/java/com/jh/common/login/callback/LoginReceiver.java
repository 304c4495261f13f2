/*
 * Registers one receiver per LoginCallback and sends the login-status broadcasts those receivers
 * listen for. sendLogin and sendLoginCancel put a status extra on a single action, and onReceive
 * turns that extra back into a call on its receiver's callback.
 */
package com.jh.common.login.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the app's login broadcasts to a registered LoginCallback.
 */
public class LoginReceiver extends BroadcastReceiver {
	private static final String ACTION = "com.jh.common.login.LOGIN_STATUS";
	/**
	 * Keyed by callback, so unregisterCallBack finds the receiver that was made for that same
	 * object.
	 */
	private static final Map<LoginCallback, LoginReceiver> receivers = new HashMap<LoginCallback, LoginReceiver>();

	private final LoginCallback callback;

	private LoginReceiver(LoginCallback callback) {
		this.callback = callback;
	}

	public static synchronized void registerCallBack(Context context, LoginCallback callback) {
		LoginReceiver receiver = new LoginReceiver(callback);
		receivers.put(callback, receiver);
		// Registered on the application context and not exported, so broadcasts from other apps
		// never reach it.
		context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
	}

	public static synchronized void unregisterCallBack(Context context, LoginCallback callback) {
		LoginReceiver receiver = receivers.remove(callback);
		if (receiver != null) {
			context.getApplicationContext().unregisterReceiver(receiver);
		}
	}

	public static void sendLogin(Context context, String userId, boolean isAnonymous) {
		send(context, new Intent(ACTION).putExtra("status", "login").putExtra("userId", userId)
				.putExtra("isAnonymous", isAnonymous));
	}

	public static void sendLoginCancel(Context context) {
		send(context, new Intent(ACTION).putExtra("status", "cancel"));
	}

	private static void send(Context context, Intent intent) {
		// Restricts delivery to receivers in this app's own package.
		context.sendBroadcast(intent.setPackage(context.getPackageName()));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other status, or none at all, is taken as a cancelled login.
		if ("login".equals(intent.getStringExtra("status"))) {
			callback.login(intent.getStringExtra("userId"), intent.getBooleanExtra("isAnonymous", false));
		} else {
			callback.loginCancel();
		}
	}
}
