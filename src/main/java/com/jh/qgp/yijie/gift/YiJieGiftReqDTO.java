/*
 * Request body for the gift fetch, carrying app, user, account and device identifiers.
 */
package com.jh.qgp.yijie.gift;

import android.text.TextUtils;

public class YiJieGiftReqDTO {
	private String AppId;

	private String UserAccount;
	
	private String DeviceNo;
	
	private String UserId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}

	/**
	 * Login is inferred from the account: null or empty means logged out, because the manager sets
	 * the account only while a user is logged in.
	 */
	public boolean isUserLogin() {
		return !TextUtils.isEmpty(UserAccount);
	}
	public String getUserAccount() {
		return UserAccount;
	}

	public void setUserAccount(String userAccount) {
		this.UserAccount = userAccount;
	}

	public String getDeviceNo() {
		return DeviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.DeviceNo = deviceNo;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}
}
