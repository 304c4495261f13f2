/*
 * Sends the app id and the third-party id as a BaseNetTask queued on JHTaskExecutor, and relays
 * the task's success or failure to CheckBindResult. The URL is the LoginAddress base followed by
 * the method name. Build one instance per check and call execute.
 */
package com.pelmedor.thirdlogin.netcall;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;

/**
 * Asks the user server whether a third-party account (QQ/WeChat openid, Weibo uid) is bound to an
 * account of this app: "1" bound, "2" not bound. The answer comes on the main thread.
 */
public class CheckThirdKeyBind {

	public interface CheckBindResult {
		void onSucess(String resultKey);

		void onError(String errorMsg);
	}

	static class ReqDTO {
		String StrAppId;
		String Token;
	}

	static class ResDTO {
		String ResultKey;
	}

	private final String openId;
	private final CheckBindResult result;

	public CheckThirdKeyBind(String openId, CheckBindResult result) {
		this.openId = openId;
		this.result = result;
	}

	public void execute() {
		IGetDataCallBack<ResDTO> callBack = new IGetDataCallBack<ResDTO>() {
			@Override
			public void getDataSuccess(ResDTO res, String flag) {
				// Only ResultKey is passed on; the caller compares it with "1" or "2".
				result.onSucess(res.ResultKey);
			}

			@Override
			public void getDataFailed(String errmsg, String flag) {
				result.onError(errmsg);
			}
		};
		// The base address must end with a separator, because the method name is appended
		// directly.
		String url = AddressConfig.getInstance().getAddress("LoginAddress") + "CheckThirdKeyBind";
		JHTaskExecutor.getInstance().addTask(new BaseNetTask<ReqDTO, ResDTO>(AppSystem.getInstance().getContext(),
				callBack, url, "登录失败", ResDTO.class) {
			@Override
			public ReqDTO initReqDto() {
				ReqDTO req = new ReqDTO();
				req.StrAppId = AppSystem.getInstance().getAppId();
				// The third-party id travels in the Token field.
				req.Token = openId;
				return req;
			}
		});
	}
}
