package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's error.
 */
public class UiError {
	public String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
