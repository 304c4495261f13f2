package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pelmedor.stubserver.ThirdLoginService;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK's request runner and Weibo's API: users/show answers, a moment later,
 * with the name and avatar of the user the stand-in keeps signed in to Weibo for the app key
 * (ThirdLoginService) when the uid is theirs; anything else fails.
 */
public class AsyncWeiboRunner {

	public AsyncWeiboRunner(Context context) {
	}

	public void requestAsync(final String url, final WeiboParameters params, String httpMethod,
			final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JsonObject user = ThirdLoginService.signedIn(params.appKey);
				if (!url.endsWith("/2/users/show.json") || user == null
						|| !user.get("id").getAsString().equals(params.values.get("uid"))) {
					listener.onWeiboException(new WeiboException("{\"error_code\":20003,\"error\":\"User does not exists!\"}"));
					return;
				}
				JsonObject res = new JsonObject();
				res.add("id", user.get("id"));
				res.add("screen_name", user.get("name"));
				res.add("avatar_large", user.get("picture"));
				listener.onComplete(res.toString());
			}
		});
	}
}
