/*
 * Request bean carrying the current app id for the recommended-search call.
 */
package com.syvimex.search.bean.request;

public class GoodsSearchRecommendedReq {
	String AppId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}
}
