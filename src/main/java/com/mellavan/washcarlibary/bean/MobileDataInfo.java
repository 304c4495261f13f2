/*
 * Pairs a service code with its data as text, which can carry another request serialized to a
 * string.
 */
package com.mellavan.washcarlibary.bean;

/**
 * Request of the HTTPService.action services.
 */
public class MobileDataInfo {

	private String data;
	private String serviceCode;

	public void setData(String data) {
		this.data = data;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
}
