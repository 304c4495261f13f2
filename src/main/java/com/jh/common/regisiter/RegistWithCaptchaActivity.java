/*
 * Runs registration as two requests. getSecurityCode posts the phone number and typed captcha
 * code, with the captcha view's cookies, to get an SMS code. register posts phone, SMS code and
 * password. Only once the server accepts that does it log in through LoginTask, and only after the
 * login succeeds does it notify IAfterRegisterSend and close. The countdown button blocks repeat
 * SMS requests and is reset whenever one fails.
 */
package com.jh.common.regisiter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.login.LoginTask;
import com.jh.common.regisiter.bean.ChangeAccountAuthCodeWithPicDTO;
import com.jh.common.regisiter.bean.SecurityCodeReqestDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.common.regisiter.task.GetCaptchaTask;
import com.jh.common.regisiter.view.CaptchaViewNew;
import com.jh.common.regisiter.view.GetSecurityCodeButton;
import com.jh.component.getImpl.ImplerControl;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.yijieinterface.interfaces.IAfterRegisterSend;
import com.pelmedor.commonlib.R;

/**
 * Registers a phone account: picture captcha, SMS code, password; then logs it in and tells the
 * YiJie component (IAfterRegisterSend), which gives the register gift.
 */
public class RegistWithCaptchaActivity extends BaseCollectActivity implements View.OnClickListener {
	private EditText phone;
	private EditText captchaCode;
	private EditText securityCode;
	private EditText password;
	private CaptchaViewNew captchaView;
	private GetSecurityCodeButton securityCodeButton;

	static class RegisterReqDTO {
		String Account;
		String AuthCode;
		String Password;
		String AppId;
	}

	static class RegisterResDTO {
		boolean IsSuccess;
		String Message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_with_captcha_activity);
		phone = (EditText) findViewById(R.id.register_phone);
		captchaCode = (EditText) findViewById(R.id.register_captcha_et);
		securityCode = (EditText) findViewById(R.id.register_security_code);
		password = (EditText) findViewById(R.id.register_password);
		captchaView = (CaptchaViewNew) findViewById(R.id.captcha_layout);
		securityCodeButton = (GetSecurityCodeButton) findViewById(R.id.security_code_bt);
		securityCodeButton.setOnClickListener(this);
		findViewById(R.id.register_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.security_code_bt) {
			getSecurityCode();
		} else if (v.getId() == R.id.register_send) {
			register();
		}
	}

	private String text(EditText editText) {
		return editText.getText().toString().trim();
	}

	/**
	 * Toasts the message only when ok is false and passes ok through. A chain of || checks
	 * therefore shows only the message of the first check that fails.
	 */
	private boolean check(boolean ok, String message) {
		if (!ok) {
			BaseToastV.getInstance(this).showToastShort(message);
		}
		return ok;
	}

	private void getSecurityCode() {
		// The phone must be 11 digits starting with 1: 13812345678 passes, 23812345678 fails. A
		// running countdown returns without any toast.
		if (!check(text(phone).matches("1\\d{10}"), "请输入正确的手机号") || !check(text(captchaCode).length() > 0, "请输入图形验证码")
				|| securityCodeButton.isTimer()) {
			return;
		}
		// Started before the request so that a second tap cannot send another; the failure path
		// stops it again.
		securityCodeButton.startTimer();
		ChangeAccountAuthCodeWithPicDTO account = new ChangeAccountAuthCodeWithPicDTO();
		account.setGenAuthCodeType(0);
		account.setNewAccount(text(phone));
		account.setPicAuthCode(text(captchaCode));
		SecurityCodeReqestDTO request = new SecurityCodeReqestDTO();
		request.setChangeAccountDTO(account);
		// Passes the cookies CaptchaViewNew kept from its latest picture load, together with the
		// code typed for that picture.
		executeExclude(new GetCaptchaTask(captchaView.getResCookie(), this, request, new resultCallBack<String>() {
			@Override
			public void success(String result) {
				BaseToastV.getInstance(RegistWithCaptchaActivity.this).showToastShort(result);
				// A new picture is loaded even on success, so the code still in the field belongs
				// to the old one.
				captchaView.getCaptchaPic();
			}

			@Override
			public void failed(String errMsg) {
				failed(errMsg, null);
			}

			@Override
			public void failed(String errMsg, String statusCode) {
				BaseToastV.getInstance(RegistWithCaptchaActivity.this).showToastShort(errMsg);
				// Stopping the countdown re-enables the button at once. The cleared field and
				// fresh picture make the user retype the captcha before retrying.
				securityCodeButton.stopTimer();
				captchaCode.setText("");
				captchaView.getCaptchaPic();
			}
		}));
	}

	private void register() {
		final String account = text(phone);
		final String pwd = text(password);
		// Password length is checked after trimming and must be 6 to 16 characters: "abc123"
		// passes, "abc12" fails.
		if (!check(account.matches("1\\d{10}"), "请输入正确的手机号") || !check(text(securityCode).length() > 0, "请输入短信验证码")
				|| !check(pwd.length() >= 6 && pwd.length() <= 16, "密码长度为6-16位")) {
			return;
		}
		// Each outcome below ends in hideLoading, either in login success or through
		// getDataFailed.
		showLoading("注册中...", false);
		executeExclude(new BaseNetTask<RegisterReqDTO, RegisterResDTO>(this, new IGetDataCallBack<RegisterResDTO>() {
			@Override
			public void getDataSuccess(RegisterResDTO result, String flag) {
				if (!result.IsSuccess) {
					// A refusal is handled like a transport failure: the loading indicator is
					// hidden and the server's message is toasted.
					getDataFailed(result.Message, flag);
					return;
				}
				// The password goes to LoginTask as typed. LoginTask applies MD5 to it for its own
				// request and stores the account on success.
				new LoginTask(RegistWithCaptchaActivity.this).asyncLogin(account, pwd, new LoginTask.ILoginResult() {
					@Override
					public void success(String userId, String loginAccount) {
						hideLoading();
						BaseToastV.getInstance(RegistWithCaptchaActivity.this).showToastShort("注册成功");
						// This is null when the component config names no class for this pair or
						// the class cannot be created; the notification is then skipped.
						IAfterRegisterSend afterRegister = (IAfterRegisterSend) ImplerControl.getInstance().getImpl("qgpyijie",
								"IAfterRegisterSend", null);
						if (afterRegister != null) {
							afterRegister.registerSuccess(userId);
						}
						finish();
					}

					@Override
					public void failed(String errorMessage) {
						// This resolves to the enclosing callback's getDataFailed. The account is
						// already registered here, yet the screen stays open showing the login
						// error.
						getDataFailed(errorMessage, null);
					}
				});
			}

			@Override
			public void getDataFailed(String errmsg, String flag) {
				hideLoading();
				BaseToastV.getInstance(RegistWithCaptchaActivity.this).showToastShort(errmsg);
			}
		}, AddressConfig.getInstance().getAddress("LoginAddress") + "Register", "注册失败", RegisterResDTO.class) {
			@Override
			public RegisterReqDTO initReqDto() {
				RegisterReqDTO req = new RegisterReqDTO();
				req.Account = account;
				req.AuthCode = text(securityCode);
				req.Password = pwd;
				req.AppId = AppSystem.getInstance().getAppId();
				return req;
			}
		});
	}
}
