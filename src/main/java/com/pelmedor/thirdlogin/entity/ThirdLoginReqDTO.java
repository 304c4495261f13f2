package com.pelmedor.thirdlogin.entity;

/**
 * A third-party login request: LoginStyle 0 logs in the account bound to the token, 1 binds the
 * token to an existing account (Account, Pwd), 2 registers a phone account (Account, AuthCode, Pwd)
 * and binds it.
 */
public class ThirdLoginReqDTO {
	private String Account;
	private String AuthCode;
	private int LoginStyle;
	private String Pwd;
	private String StrAppId;
	private String Token;
	private int AccountSrc;
	private String Name;
	private String ImgUrl;

	public void setAccount(String account) {
		Account = account;
	}

	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}

	public void setLoginStyle(int loginStyle) {
		LoginStyle = loginStyle;
	}

	public void setPwd(String pwd) {
		Pwd = pwd;
	}

	public void setStrAppId(String strAppId) {
		StrAppId = strAppId;
	}

	public void setToken(String token) {
		Token = token;
	}

	public void setAccountSrc(int accountSrc) {
		AccountSrc = accountSrc;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
}
