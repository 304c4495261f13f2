package com.jh.event;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Posted on EventControler by the app's wxapi.WXEntryActivity with WeChat's answer to a request.
 */
public class WXResposeEvent {
	private final BaseResp resp;

	public WXResposeEvent(BaseResp resp) {
		this.resp = resp;
	}

	public BaseResp getResp() {
		return resp;
	}
}
