package com.jh.qgp.yijie.dto;

/**
 * Request of the register coin gift: the app and the user.
 */
public class YiJieSubmitReqDTO {
	private String AppId;
	private String UserId;

	public void setAppId(String appId) {
		this.AppId = appId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}
}
