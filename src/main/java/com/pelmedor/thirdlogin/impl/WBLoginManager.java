/*
 * Drives login through the Weibo SDK's SSO flow. The constructor builds AuthInfo from the key,
 * redirect URL and scope. login creates an SsoHandler once and starts authorization, and the host
 * Activity must forward onActivityResult so the handler can finish. AuthListener stores the token
 * and passes its uid to checkBind. For unbound ids, getAccountInfo calls the users/show API with
 * the uid and token and opens ThirdAccountBindActivity with the screen name and large avatar.
 * loginOut posts the stored token to the revoke endpoint.
 */
package com.pelmedor.thirdlogin.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelmedor.thirdlogin.activity.ThirdAccountBindActivity;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class WBLoginManager extends ThirdLoginManger {

	public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	/**
	 * Comma-separated permissions passed to AuthInfo and requested at authorization.
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";

	private static final String USER_URL = "https://api.weibo.com/2/users/show.json";
	private static final String REVOKE_OAUTH_URL = "https://api.weibo.com/oauth2/revokeoauth2";
	
	private AuthInfo mAuthInfo;
	private Activity mActivity;
	/**
	 * Set only in AuthListener.onComplete; getAccountInfo and loginOut send a request only when it
	 * is non-null.
	 */
	protected Oauth2AccessToken mAccessToken;
	private String wbKey;

	private SsoHandler mSsoHandler;
	private static WBLoginManager manager;
	
	
	private AuthListener authListener;

	/**
	 * Unlike the other managers, this one is built with a public constructor per Activity, and it
	 * keeps that Activity for SSO, API requests and the bind screen.
	 */
	public WBLoginManager(Activity context,String key) {
		mActivity = context;
		wbKey = key;
		mAuthInfo = new AuthInfo(mActivity, key, REDIRECT_URL, SCOPE);
		authListener = new AuthListener();
	}

	@Override
	protected int getAccountSrc() {
		return 5;
	}

	/**
	 * Setup happens in the constructor, so the key and secret passed here are ignored.
	 */
	@Override
	public void init(Activity context,String key,String secret) {

	}

	@Override
	public void login(Activity context) {
		// The handler is created once and reused, so the same handler that started authorization
		// receives the result forwarded by onActivityResult.
		if (mSsoHandler == null && mAuthInfo != null) {
			mSsoHandler = new SsoHandler(mActivity, mAuthInfo);
		}
		if (mSsoHandler != null) {
			mSsoHandler.authorize(authListener);
        } else {
        	if(loginResult != null){
				 loginResult.onError(ThirdLoginType.sinaWB, "登录失败");
			}
        	
        }
	}

	/**
	 * 当 SSO 授权 Activity 退出时，该函数被调用。
	 * 
	 * @see {@link Activity#onActivityResult}
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SSO result arrives through the host Activity's onActivityResult; forwarding it here
		// lets the handler deliver the outcome to AuthListener.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void loginOut(Activity context) {
		WeiboParameters params = new WeiboParameters(wbKey);
		// With no stored token nothing is sent, and no callback fires.
		if (mAccessToken != null && params != null) {
			params.put("access_token", mAccessToken.getToken());

			new AsyncWeiboRunner(mActivity).requestAsync(REVOKE_OAUTH_URL,
					params, "POST", new RequestListener() {
						@Override
						public void onComplete(String result) {
							if (!TextUtils.isEmpty(result)) {

								String resultStr = null;
								try {
									JSONObject jsonObject = new JSONObject(
											result);
									resultStr = jsonObject.getString("result");
									boolean isTrue = "true"
											.equalsIgnoreCase(resultStr);

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onWeiboException(WeiboException e) {

						}
					});
		}

	}
	@Override
	protected void getAccountInfo(final String openId,String access_token) {

		RequestListener listener = new RequestListener() {

			@Override
			public void onWeiboException(WeiboException e) {
				if(loginResult != null){
					 loginResult.onError(ThirdLoginType.sinaWB, "登录失败");
				}
			}

			@Override
			public void onComplete(String response) {
				// An empty response, a missing screen_name or avatar_large key, or a
				// WeiboException all report the same "登录失败".
				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						String nickname =  jsonObject.get("screen_name").toString();
						String headUrl = jsonObject.get("avatar_large").toString();
						ThirdAccountBindActivity.startActivity(mActivity,openId, headUrl, nickname, getAccountSrc());
						if(loginResult != null){
							loginResult.onBind(ThirdLoginType.sinaWB);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						if(loginResult != null){
							loginResult.onError(ThirdLoginType.sinaWB, "登录失败");
						}
					}
				} else {
					if(loginResult != null){
						 loginResult.onError(ThirdLoginType.sinaWB, "登录失败");
					}
				}
			}
		};
		WeiboParameters params = new WeiboParameters(wbKey);
		// The uid is the openId argument, which AuthListener took from the token's uid.
		params.put( "uid", openId);
		// Without a stored token the user lookup cannot be made, so it fails immediately.
		if (mAccessToken != null && params != null) {
			params.put("access_token", mAccessToken.getToken());
			new AsyncWeiboRunner(mActivity).requestAsync(USER_URL, params,
					"GET", listener);
		} else {
			if(loginResult != null){
				 loginResult.onError(ThirdLoginType.sinaWB, "登录失败");
			}
		}
	}
	
	private class AuthListener implements WeiboAuthListener{

		@Override
		public void onComplete(Bundle values) {
			// Reads the token from the Bundle returned by authorization; a null token or an
			// invalid session counts as a failure.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken != null && mAccessToken.isSessionValid()) {
				// The token is passed as null to checkBind because getAccountInfo later uses the
				// stored mAccessToken instead.
				checkBind(mAccessToken.getUid(),null,ThirdLoginType.sinaWB);
			} else {
				if(loginResult != null){
					 loginResult.onError(ThirdLoginType.sinaWB, "登录失败");
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			if(loginResult != null){
				 loginResult.onError(ThirdLoginType.sinaWB, "登录失败");
			}
		}
		
		@Override
		public void onCancel() {
			// A cancelled authorization is reported as cancel, not as an error.
			if(loginResult != null){
				 loginResult.onCancel(ThirdLoginType.sinaWB);
			}
		}
		
	}

	
}
