package com.jh.common.regisiter.bean;

/**
 * An SMS code request for an account, with the picture captcha's code (type 0: a new account).
 */
public class ChangeAccountAuthCodeWithPicDTO {
	private int GenAuthCodeType;
	private String NewAccount;
	private String PicAuthCode;

	public void setGenAuthCodeType(int genAuthCodeType) {
		GenAuthCodeType = genAuthCodeType;
	}

	public void setNewAccount(String newAccount) {
		NewAccount = newAccount;
	}

	public void setPicAuthCode(String picAuthCode) {
		PicAuthCode = picAuthCode;
	}
}
