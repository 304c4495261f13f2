package com.sina.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.pelmedor.stubserver.ThirdLoginService;

import java.util.UUID;

/**
 * Stand-in for the Weibo app's authorization screen: answers at once with a token for the user the
 * stand-in keeps signed in to Weibo for the asking app key (ThirdLoginService), or cancels when
 * nobody is.
 */
public class SSOActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JsonObject user = ThirdLoginService.signedIn(getIntent().getStringExtra("appKey"));
		if (user == null) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("uid", user.get("id").getAsString())
					.putExtra("access_token", UUID.randomUUID().toString()).putExtra("expires_in", "157679999"));
		}
		finish();
	}
}
