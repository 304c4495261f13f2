/*
 * Drives login through the Tencent mm SDK as a singleton registered with EventControler. init
 * creates and registers the IWXAPI with the key, so it must run before login, which sends an auth
 * request. The result returns as a WXResposeEvent delivered to onEventMainThread. On success,
 * getToken exchanges the returned code for openid and access_token and calls checkBind; for
 * unbound ids, getAccountInfo fetches nickname and avatar and opens ThirdAccountBindActivity. HTTP
 * calls run on a new thread, and their results come back to the main thread through mHandler.
 */
package com.pelmedor.thirdlogin.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.event.WXResposeEvent;
import com.jh.eventControler.EventControler;
import com.pelmedor.thirdlogin.activity.ThirdAccountBindActivity;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WXLoginManager extends ThirdLoginManger {

	private static WXLoginManager manager;

	public static WXLoginManager getInstance() {
		if (manager == null) {
			manager = new WXLoginManager();
		}
		return manager;
	}

	private WXLoginManager() {
		// Registering in the constructor lets EventControler deliver WXResposeEvent to
		// onEventMainThread; the shown code never unregisters, so the singleton stays subscribed.
		EventControler.getDefault().register(this);
	}

	private IWXAPI api;
	private String wxKey;
	private String wxSecret;
	private Activity mActivity;

	@Override
	public void init(Activity context,String key,String secret) {
		mActivity = context;
		wxKey = key;
		wxSecret = secret;
		api = WXAPIFactory.createWXAPI(context, key, true);
		// The app is registered with the same key that created the API, before any request is
		// sent.
		api.registerApp(key);
	}

	@Override
	public void login(Activity context) {
		SendAuth.Req req = new SendAuth.Req();
		// The userinfo scope is requested because getAccountInfo later reads nickname and avatar
		// with the resulting token.
		req.scope = "snsapi_userinfo";
		// A fixed state string; the response handler never checks it.
		req.state = "wechat_sdk_demo_test";
		// api is set only by init, so login requires init to have run first.
		api.sendReq(req);
	}
	

	/**
	 * Logging out does nothing in this manager.
	 */
	@Override
	public void loginOut(Activity context) {
	}
	@Override
	protected int getAccountSrc() {
		return 4;
	}
	
	public boolean isWXAppInstalled(){
		return api != null && api.isWXAppInstalled();
	}

	/**
	 * Builds the token-exchange request from the stored key and secret and the one-time code from
	 * the auth response.
	 */
	private void getToken(String code) {// 获取Token
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append("https://api.weixin.qq.com/sns/oauth2/access_token?");
		urlBuffer.append("appid=").append(wxKey);
		urlBuffer.append("&secret=").append(wxSecret);
		urlBuffer.append("&code=").append(code);
		urlBuffer.append("&grant_type=").append("authorization_code");
		httpGet(urlBuffer.toString(), new WXHttpCallback() {

			@Override
			public void result(String result) {
				if (!TextUtils.isEmpty(result)) {

					String openid = null;
					String access_token = null;
					try {
						JSONObject jsonObject = new JSONObject(result);
						// optString returns an empty string for a missing key, so only malformed
						// JSON takes the catch branch.
						openid = jsonObject.optString("openid");
						access_token = jsonObject.optString("access_token");
						
						checkBind(openid, access_token,ThirdLoginType.tencentWX);
					} catch (JSONException e) {
						if(loginResult != null){
							 loginResult.onError(ThirdLoginType.tencentWX, "登录失败");
						}
						e.printStackTrace();
					}
				} else {
					if(loginResult != null){
						 loginResult.onError(ThirdLoginType.tencentWX, "登录失败");
					}
				}
			}
		});
	}
	
	/**
	 * Bound to the application's main looper, so callbacks run on the UI thread whichever thread
	 * posts. Any message it receives, whatever its what value, reports a failure.
	 */
	private Handler mHandler = new Handler(AppSystem.getInstance().getContext().getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(loginResult != null){
				 loginResult.onError(ThirdLoginType.tencentWX, "登录失败");
			}
		};
	};

	private void httpGet(final String url,final WXHttpCallback callback){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				HttpClient httpCient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				HttpResponse httpResponse;
				try {
					httpResponse = httpCient.execute(httpGet);
					// Only status 200 reaches the callback; any other status, and any exception
					// including network errors, sends an empty message that mHandler turns into
					// "登录失败".
					if (httpResponse.getStatusLine().getStatusCode() == 200) {

						final String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
						if (callback != null) {
							// the answer is handled on the main thread, as the failures are
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									callback.result(result);
								}
							});
						}
					} else {
						mHandler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(0);
				}

			}
		}).start();
	}

	public void onEventMainThread(WXResposeEvent event) {
		BaseResp resp = event.getResp();
		// ERR_AUTH_DENIED and any unlisted code report failure, ERR_USER_CANCEL reports cancel,
		// and only ERR_OK continues to the token exchange.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			// 拒绝
			if(loginResult != null){
				 loginResult.onError(ThirdLoginType.tencentWX, "登录失败");
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// 取消
			if(loginResult != null){
				 loginResult.onCancel(ThirdLoginType.tencentWX);
			}
			break;
		case BaseResp.ErrCode.ERR_OK:
			// The cast relies on the response coming from a SendAuth request, which is the only
			// request login sends.
			SendAuth.Resp res = (SendAuth.Resp) resp;
			String code = res.code;
			getToken(code);
			break;
		default:
			if(loginResult != null){
				 loginResult.onError(ThirdLoginType.tencentWX, "登录失败");
			}
			break;

		}
	}

	@Override
	protected void getAccountInfo(final String openId, final String access_token) {
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append("https://api.weixin.qq.com/sns/userinfo?");
		urlBuffer.append("access_token=").append(access_token);
		urlBuffer.append("&openid=").append(openId);

		httpGet(urlBuffer.toString(), new WXHttpCallback() {

			@Override
			public void result(String result) {
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String nickName = jsonObject.optString("nickname");
						String icon = jsonObject.optString("headimgurl");
						// Either a nickname or an avatar is enough to open the bind screen; if
						// both are empty, it counts as a failure.
						if(!TextUtils.isEmpty(nickName) || !TextUtils.isEmpty(icon)){
							ThirdAccountBindActivity.startActivity(mActivity, openId, icon, nickName, getAccountSrc());
							if(loginResult != null){
								loginResult.onBind(ThirdLoginType.tencentWX);
							}
							
						}else{
							if(loginResult != null){
								 loginResult.onError(ThirdLoginType.tencentWX, "登录失败");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if(loginResult != null){
							 loginResult.onError(ThirdLoginType.tencentWX, "登录失败");
						}
					}
				} else {
					if(loginResult != null){
						 loginResult.onError(ThirdLoginType.tencentWX, "登录失败");
					}
				}
			}
		});
	}
	
	/**
	 * Receives the response body as text and is run on the main thread by httpGet.
	 */
	public interface WXHttpCallback{
		void result(String result);
	}


}
