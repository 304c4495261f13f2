package com.jh.common.login;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.Md5Util;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs an account in on the login server. On success the user becomes the current one
 * (ContextDTO), the device keeps the account and the MD5 of the password, and every registered
 * LoginCallback hears of it, with the user id as JSON ({"userId": ...}).
 */
public class LoginTask {

	/** The login's outcome, on the main thread. */
	public interface ILoginResult {
		void success(String userId, String account);

		void failed(String errorMessage);
	}

	static class LoginReqDTO {
		String Account;
		String Password;
		String AppId;
	}

	static class LoginResDTO {
		boolean IsSuccess;
		String Message;
		String UserId;
		String OriginInfo;
	}

	private final Context context;

	public LoginTask(Context context) {
		this.context = context;
	}

	public void asyncLogin(final String account, String password, final ILoginResult result) {
		final String md5Password = Md5Util.getMD5Str(password);
		IGetDataCallBack<LoginResDTO> callBack = new IGetDataCallBack<LoginResDTO>() {
			@Override
			public void getDataSuccess(LoginResDTO res, String flag) {
				if (!res.IsSuccess) {
					result.failed(res.Message);
					return;
				}
				ContextDTO.setLogin(res.UserId, account, res.OriginInfo);
				SharedPreferencesUtil.getInstance().setLogin(account, md5Password);
				try {
					LoginReceiver.sendLogin(context, new JSONObject().put("userId", res.UserId).toString(), false);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				result.success(res.UserId, account);
			}

			@Override
			public void getDataFailed(String errmsg, String flag) {
				result.failed(errmsg);
			}
		};
		String url = AddressConfig.getInstance().getAddress("LoginAddress") + "Login";
		JHTaskExecutor.getInstance().addTask(new BaseNetTask<LoginReqDTO, LoginResDTO>(context, callBack, url, "登录失败",
				LoginResDTO.class) {
			@Override
			public LoginReqDTO initReqDto() {
				LoginReqDTO req = new LoginReqDTO();
				req.Account = account;
				req.Password = md5Password;
				req.AppId = AppSystem.getInstance().getAppId();
				return req;
			}
		});
	}
}
