/*
 * Carries a single app identifier as a request body.
 */
package com.jh.qgp.yijie.dto;

public class YiJieConfigReqDTO {
	private String AppId;
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		this.AppId = appId;
	}
}
