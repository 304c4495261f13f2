package com.syvimex.search.bean.request;

/**
 * Asks for the hot words of an app.
 */
public class GoodsSearchHotkeyReq {
	String AppId;

	public void setAppId(String appId) {
		AppId = appId;
	}
}
