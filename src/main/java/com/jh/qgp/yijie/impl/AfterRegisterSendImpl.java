/*
 * When a user finishes registering, this queues a background network task that sends the app id
 * and the user id to the address from HttpUtils.submitYiJieBiURL(). initReqDto builds the request.
 * When the response reports success, the callback records the user id in the private
 * "yijibiuserid" preferences, with the id as both key and value. It then shows the response
 * message as a short toast if the message is not empty. Failed requests are only logged.
 */
package com.jh.qgp.yijie.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.yijie.dto.YiJieSubmitReqDTO;
import com.jh.qgp.yijie.dto.YiJieSubmitResDTO;
import com.jh.qgp.yijie.util.HttpUtils;
import com.jh.qgp.yijieinterface.interfaces.IAfterRegisterSend;
import com.jh.util.LogUtil;

public class AfterRegisterSendImpl implements IAfterRegisterSend {

	@Override
	public void registerSuccess(final String userId) {
		// userId is final so that both the anonymous callback and initReqDto can capture it.
		JHTaskExecutor.getInstance().addTask(
				new BaseNetTask<YiJieSubmitReqDTO, YiJieSubmitResDTO>(
                        DataUtils.getAppSystemContext(),
						new IGetDataCallBack<YiJieSubmitResDTO>() {
							@Override
							public void getDataSuccess(YiJieSubmitResDTO t, String flag) {
								// A null response is dropped without a log entry or a toast.
								if(t!=null){
									LogUtil.println(t.isIsSuccess()+t.getMessage());
									String message =  t.getMessage();
									if(t.isIsSuccess()){
										SharedPreferences spf = DataUtils.getAppSystemContext().getSharedPreferences("yijibiuserid", Context.MODE_PRIVATE);
										// commit() writes the preference synchronously on the
										// callback's thread and returns a boolean that is not
										// checked here.
										spf.edit().putString(userId,userId).commit();
									}
									// A message from an unsuccessful response is only logged,
									// never shown.
									if(!TextUtils.isEmpty(message)&&t.isIsSuccess()){
										BaseToastV.getInstance( DataUtils.getAppSystemContext()).showToastShort(message);
									}
								}
							}

							@Override
							public void getDataFailed(String errmsg, String flag) {
								LogUtil.println(errmsg);
							}
						}, HttpUtils.submitYiJieBiURL(), 
						"提交易捷币信息失败", YiJieSubmitResDTO.class) {
					@Override
					public YiJieSubmitReqDTO initReqDto() {
						// A new request object is built from the current app id and the captured
						// user id.
						YiJieSubmitReqDTO reqDto = new YiJieSubmitReqDTO();
						reqDto.setAppId(AppSystem.getInstance().getAppId());
						reqDto.setUserId(userId);
						return reqDto;
					};
				});
		
	}

}
