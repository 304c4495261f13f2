/*
 * Shared flow for third-party logins. A subclass gets an account id from its SDK and calls
 * checkBind. A server answer of "1" leads to thirdLong, which exchanges the id for a platform
 * account and password, and then appLogin signs in with them. An answer of "2" leads to the
 * subclass getAccountInfo, which opens the binding screen. Each step reports error, cancel, bind
 * or success through loginResult, which may be null, so every call is guarded.
 */
package com.pelmedor.thirdlogin.impl;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.LoginTask;
import com.jh.common.login.SharedPreferencesUtil;
import com.pelmedor.thirdlogin.entity.ThirdLoginReqDTO;
import com.pelmedor.thirdlogin.entity.ThirdLoginResultDTO;
import com.pelmedor.thirdlogin.interfaces.IThirdLoginManager;
import com.pelmedor.thirdlogin.interfaces.IThirdLoginResult;
import com.pelmedor.thirdlogin.netcall.CheckThirdKeyBind;
import com.pelmedor.thirdlogin.netcall.ClientThirdLogin;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;

public abstract class ThirdLoginManger implements IThirdLoginManager {
	
	/**
	 * Set by setThirdLoginListener and null until then; while it is null, every outcome is dropped
	 * silently.
	 */
	protected IThirdLoginResult loginResult;
	
	/**
	 * Numeric account source sent to the server and to the bind screen; the subclasses return 3, 4
	 * or 5.
	 */
	protected abstract int  getAccountSrc();
	
	/** 通过第三方账号信息 获取账号基本信息
	 * openid(微信、QQ)，uid(微博)
	 * @param openId
	 * @param access_token(微信)
	 */
	protected abstract void getAccountInfo(String openId,String access_token);
	
	@Override
	public void setThirdLoginListener(IThirdLoginResult listener) {
		this.loginResult = listener;
	}
	
	protected void checkBind(final String openId , final String access_token,final ThirdLoginType type) {
		new CheckThirdKeyBind(openId, new CheckThirdKeyBind.CheckBindResult() {

			@Override
			public void onSucess(String resultKey) {
				// Any answer other than "1" or "2", including null, is reported as the generic
				// "登录失败".
				if ("1".equals(resultKey)) {
					 thirdLong(openId,type);
				} else if ("2".equals(resultKey)) {
					getAccountInfo(openId,access_token);
				} else {
					if(loginResult != null){
						 loginResult.onError(type, "登录失败");
					}
				}
			}

			@Override
			public void onError(String errorMsg) {
				if(loginResult != null){
					 loginResult.onError(type,errorMsg);
				}
			}
		}).execute();
	}

	protected void thirdLong(String openId,final ThirdLoginType type) {
		ThirdLoginReqDTO dto = new ThirdLoginReqDTO();
		// The openId goes in the token field, together with the app id and account source.
		dto.setLoginStyle(0);
		dto.setAccountSrc(getAccountSrc());
		dto.setStrAppId(AppSystem.getInstance().getAppId());
		dto.setToken(openId);

		new ClientThirdLogin(dto, new ClientThirdLogin.ThirdLoginResult() {
			@Override
			public void onSucess(ThirdLoginResultDTO resultDTO) {
				// Success needs a non-null result flagged successful, with both account and
				// password non-empty; anything else is a generic failure.
				if (resultDTO != null && resultDTO.isIsSuccess()
						&& !TextUtils.isEmpty(resultDTO.getAccount())
						&& !TextUtils.isEmpty(resultDTO.getPWD())) {
					appLogin(resultDTO.getAccount(),resultDTO.getPWD(),type);
				} else {
					if(loginResult != null){
						 loginResult.onError(type, "登录失败");
					}
				}
			}

			@Override
			public void onError(String errorMsg) {
				if(loginResult != null){
					 loginResult.onError(type,errorMsg);
				}
			}
		}).execute();
	}

	/**登录自己平台
	 * @param account 用户id
	 * @param pas    密码
	 * @param type
	 */
	protected void appLogin(String account, String pas,final ThirdLoginType type) {
		// The flag is set before the asynchronous login runs, so it stays set even when that login
		// then fails.
		SharedPreferencesUtil.getInstance().setLastestLoginISThirdpart(true);
		new LoginTask(AppSystem.getInstance().getContext()).asyncLogin(
				account, pas, new LoginTask.ILoginResult() {

					@Override
					public void success(String loginAccount, String password) {
						if(loginResult != null){
							 loginResult.onSucess(type);
						}

					}

					@Override
					public void failed(String errorMessage) {
						if(loginResult != null){
							 loginResult.onError(type,errorMessage);
						}
					}
				});
	}
	
	

}
