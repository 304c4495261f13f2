package com.jh.qgp.yijie.dto;

/**
 * Reply to the register coin gift: success and the server's message.
 */
public class YiJieSubmitResDTO {
	private boolean IsSuccess;
	private String Message;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}
}
