/*
 * Wraps the SMS code request as a BaseNetTask. The caller's request object is posted unchanged,
 * the captcha cookies become one Cookie header, and the reply is split into resultCallBack's three
 * outcomes.
 */
package com.jh.common.regisiter.task;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.regisiter.bean.SecurityCodeReqestDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;

import org.apache.http.Header;

/**
 * Asks the server to send an SMS code, with the picture captcha's code and the cookies of the
 * captcha picture's answer.
 */
public class GetCaptchaTask extends BaseNetTask<SecurityCodeReqestDTO, GetCaptchaTask.ResultDTO> {

	static class ResultDTO {
		boolean IsSuccess;
		String Message;
		String StatusCode;
	}

	private final SecurityCodeReqestDTO request;

	public GetCaptchaTask(Header[] cookies, Context context, SecurityCodeReqestDTO request,
			final resultCallBack<String> callBack) {
		super(context, new IGetDataCallBack<ResultDTO>() {
			@Override
			public void getDataSuccess(ResultDTO result, String flag) {
				// A reply with IsSuccess false goes to the two-argument failed with the server's
				// StatusCode; getDataFailed has no status code to give.
				if (result.IsSuccess) {
					callBack.success(result.Message);
				} else {
					callBack.failed(result.Message, result.StatusCode);
				}
			}

			@Override
			public void getDataFailed(String errmsg, String flag) {
				callBack.failed(errmsg);
			}
		}, AddressConfig.getInstance().getAddress("LoginAddress") + "SendSecurityCode", "获取验证码失败",
				ResultDTO.class);
		this.request = request;
		StringBuilder cookie = new StringBuilder();
		// Joins the values with "; ", so a=1 and b=2 give "a=1; b=2". A null or empty array gives
		// an empty Cookie header.
		for (int i = 0; cookies != null && i < cookies.length; i++) {
			cookie.append(i == 0 ? "" : "; ").append(cookies[i].getValue());
		}
		setRequestProperty("Cookie", cookie.toString());
	}

	@Override
	public SecurityCodeReqestDTO initReqDto() {
		return request;
	}
}
