/*
 * Drives QQ login through the Tencent SDK as a lazily created singleton. init must run first to
 * create the Tencent instance. login then clears any valid session and starts authorization, and
 * loginListener hands the resulting open id to the base class checkBind. When that id is reported
 * unbound, getAccountInfo fetches nickname and avatar and opens ThirdAccountBindActivity. Each
 * outcome goes to loginResult when one is set.
 */
package com.pelmedor.thirdlogin.impl;

import android.app.Activity;
import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.pelmedor.thirdlogin.activity.ThirdAccountBindActivity;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginManager extends ThirdLoginManger {
	
	private static QQLoginManager manager;
	
	private Tencent mTencent;
	/**
	 * The instance is created on the first call and reused, so the Tencent instance, context and
	 * listeners persist between logins.
	 */
	public static QQLoginManager getInstance() {
		if( manager == null ){
			manager = new QQLoginManager();
		}
		return manager;
	}
	@Override
	public void init(Activity context,String key,String secret) {
		// createInstance runs only on the first init; later calls with another key keep the first
		// instance and only update context.
		if (mTencent == null) {
			mTencent = Tencent.createInstance(key, context);
		}
		this.context = context;
	}
	
	private Context context;
	
	@Override
	public void login(Activity context) {
		// If init has not run, login does nothing, and no callback reaches loginResult.
		if (mTencent != null) {
			if (mTencent.isSessionValid()) {
				// 注销session
				mTencent.logout(context);
			}
			mTencent.login(context, "all", loginListener);
			this.context = context;
		}
	}

	@Override
	public void loginOut(Activity context) {
		if(mTencent.isSessionValid()){
			mTencent.logout(context);
		}
	}
	
	@Override
	protected void getAccountInfo( final String openId,final String access_token) {
		// If the session is no longer valid, nothing is fetched and no callback fires.
		if (null != mTencent && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {
					if(loginResult != null){
						 loginResult.onError(ThirdLoginType.tencentQQ,e.errorMessage);
					}
				}
				@Override
				public void onComplete(final Object response) {
					
					// A missing "nickname" or "figureurl_2" key makes get throw JSONException,
					// which is reported as a login failure.
					JSONObject object = (JSONObject)response;
					try {
						
						String nickname = object.get("nickname").toString();
						String headUrl = object.get("figureurl_2").toString();
						
						// Uses the Activity saved by init or login and passes account source 3.
						ThirdAccountBindActivity.startActivity(context, openId, headUrl, nickname, getAccountSrc());
						if(loginResult != null){
							loginResult.onBind(ThirdLoginType.tencentQQ);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if(loginResult != null){
							loginResult.onError(ThirdLoginType.tencentQQ, "登录失败");
						}
					}

				}
				@Override
				public void onCancel() {
					if(loginResult != null){
						loginResult.onCancel(ThirdLoginType.tencentQQ);
					}
				}
			};
			UserInfo mInfo = new UserInfo(AppSystem.getInstance().getContext(),
					mTencent.getQQToken());
			mInfo.getUserInfo(listener);

		}
	}
	@Override
	protected int getAccountSrc() {
		return 3;
	}
	
	private IUiListener loginListener = new IUiListener() {

		@Override
		public void onError(UiError error) {
			if(loginResult != null){
				loginResult.onError(ThirdLoginType.tencentQQ, "QQ登录失败");
			}
		}

		@Override
		public void onComplete(Object response) {
			// The access token is passed as null because the bind check and thirdLong use only the
			// open id taken from the SDK token.
			checkBind(mTencent.getQQToken().getOpenId(),null,ThirdLoginType.tencentQQ);
		}

		@Override
		public void onCancel() {
			if(loginResult != null){
				loginResult.onCancel(ThirdLoginType.tencentQQ);
			}
		}

	};
	

}
