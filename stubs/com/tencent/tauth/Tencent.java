package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pelmedor.stubserver.ThirdLoginService;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the QQ open SDK's entry point (com.tencent.tauth.Tencent): login logs in, a moment
 * later, the user that the stand-in keeps signed in to QQ for this app id
 * (ThirdLoginService.signedIn), or is cancelled when nobody is.
 */
public class Tencent {
	private final QQToken token;

	private Tencent(String appId) {
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return token.getOpenId() != null;
	}

	public void logout(Context context) {
		token.setOpenId(null);
	}

	public QQToken getQQToken() {
		return token;
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JsonObject user = ThirdLoginService.signedIn(token.getAppId());
				if (user == null) {
					listener.onCancel();
					return;
				}
				token.setOpenId(user.get("id").getAsString());
				try {
					listener.onComplete(new JSONObject().put("openid", token.getOpenId())
							.put("access_token", UUID.randomUUID().toString()).put("expires_in", 7776000));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		return 0;
	}
}
