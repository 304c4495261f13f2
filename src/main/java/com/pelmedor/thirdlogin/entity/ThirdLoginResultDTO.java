package com.pelmedor.thirdlogin.entity;

/**
 * A third-party login's answer: the app account and password to log in with.
 */
public class ThirdLoginResultDTO {
	private boolean IsSuccess;
	private String Account;
	private String PWD;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getAccount() {
		return Account;
	}

	public String getPWD() {
		return PWD;
	}
}
