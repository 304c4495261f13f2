/*
 * Carries the user, tenant, station code and shop id through getters only. Being Serializable lets
 * it travel as an intent extra.
 */
package com.mellavan.washcarlibary.bean;

import java.io.Serializable;

/**
 * Query parameters of the scan-and-buy page's smgScanQRCode request.
 */
public class UrlParamBean implements Serializable {

	private String userId;
	private String tenantId;
	private String stncode;
	private String shopid;

	public String getUserId() {
		return userId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getStncode() {
		return stncode;
	}

	public String getShopid() {
		return shopid;
	}
}
