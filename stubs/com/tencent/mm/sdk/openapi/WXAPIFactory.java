package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.pelmedor.stubserver.ThirdLoginService;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK's API factory and for the WeChat app on the device: a login request
 * is answered, as WeChat does, by starting the app's wxapi.WXEntryActivity with the answer: a
 * one-time code for the user the stand-in keeps signed in to WeChat for this app id
 * (ThirdLoginService), which api.weixin.qq.com (the stand-in server) exchanges for a token; or a
 * cancel when nobody is signed in.
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof SendAuth.Req)) {
					return false;
				}
				boolean signedIn = ThirdLoginService.signedIn(appId) != null;
				Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra("errCode", signedIn ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
						.putExtra("code", signedIn ? ThirdLoginService.wxCode(appId) : null);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM);
				resp.code = intent.getStringExtra("code");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
