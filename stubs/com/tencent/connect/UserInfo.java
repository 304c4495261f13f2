package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pelmedor.stubserver.ThirdLoginService;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's user info request: the nickname and picture of the user the
 * token was given to, as the stand-in keeps them (ThirdLoginService.signedIn).
 */
public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JsonObject user = ThirdLoginService.signedIn(token.getAppId());
				if (user == null || !user.get("id").getAsString().equals(token.getOpenId())) {
					listener.onError(new UiError("用户未授权"));
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("ret", 0).put("nickname", user.get("name").getAsString())
							.put("figureurl_2", user.get("picture").getAsString()));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
