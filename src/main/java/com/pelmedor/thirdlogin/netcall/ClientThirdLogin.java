/*
 * Queues the caller's ThirdLoginReqDTO as a BaseNetTask on JHTaskExecutor, sent to the
 * LoginAddress base plus "ThirdLogin". The task's success or failure is relayed to
 * ThirdLoginResult. Build one instance per request and call execute.
 */
package com.pelmedor.thirdlogin.netcall;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.BaseNetTask;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.pelmedor.thirdlogin.entity.ThirdLoginReqDTO;
import com.pelmedor.thirdlogin.entity.ThirdLoginResultDTO;

/**
 * Sends a third-party login (or binding) to the user server; the answer, on the main thread, holds
 * the app account and password to log in with.
 */
public class ClientThirdLogin {

	public interface ThirdLoginResult {
		void onSucess(ThirdLoginResultDTO result);

		void onError(String errorMsg);
	}

	private final ThirdLoginReqDTO dto;
	private final ThirdLoginResult result;

	public ClientThirdLogin(ThirdLoginReqDTO dto, ThirdLoginResult result) {
		this.dto = dto;
		this.result = result;
	}

	public void execute() {
		IGetDataCallBack<ThirdLoginResultDTO> callBack = new IGetDataCallBack<ThirdLoginResultDTO>() {
			@Override
			public void getDataSuccess(ThirdLoginResultDTO res, String flag) {
				// The whole answer is passed on, so the caller checks isIsSuccess before logging
				// in with the account and password.
				result.onSucess(res);
			}

			@Override
			public void getDataFailed(String errmsg, String flag) {
				result.onError(errmsg);
			}
		};
		// The base address must end with a separator, because the method name is appended
		// directly.
		String url = AddressConfig.getInstance().getAddress("LoginAddress") + "ThirdLogin";
		JHTaskExecutor.getInstance().addTask(new BaseNetTask<ThirdLoginReqDTO, ThirdLoginResultDTO>(
				AppSystem.getInstance().getContext(), callBack, url, "登录失败", ThirdLoginResultDTO.class) {
			@Override
			public ThirdLoginReqDTO initReqDto() {
				// The caller's object is sent as it stands, so LoginStyle and the fields that
				// style needs must be set before execute.
				return dto;
			}
		});
	}
}
