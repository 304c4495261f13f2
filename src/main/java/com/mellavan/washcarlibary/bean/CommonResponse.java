package com.mellavan.washcarlibary.bean;

/**
 * Reply of the HTTPService.action services: code 0 is success.
 */
public class CommonResponse {

	private int code;
	private String success;

	public int getCode() {
		return code;
	}

	public String getSuccess() {
		return success;
	}
}
