/*
 * Screen that the WeChat SDK opens with a response. onCreate builds an IWXAPI from the wxKey entry
 * in thirdloginkey.xml, and handleIntent dispatches the intent to onResp, which posts the response
 * as an event and closes the screen.
 */
package com.pelmedor.placertemplate.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jh.common.app.application.AppSystem;
import com.jh.event.WXResposeEvent;
import com.jh.eventControler.EventControler;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The screen WeChat starts with its answer to the app's request: posts it as a WXResposeEvent and
 * closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this,
				AppSystem.getInstance().readXMLListFromAssets("thirdloginkey.xml", "note").get("wxKey"), false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(BaseResp resp) {
		EventControler.getDefault().post(new WXResposeEvent(resp));
		// Closes at once, so the screen is never used for anything beyond relaying the response.
		finish();
	}
}
