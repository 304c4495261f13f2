package com.pelmedor.thirdlogininterface.callback;

import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;

/**
 * The course of a third-party login: started, logged in, failed, cancelled, or sent to the
 * account binding screen.
 */
public interface IThirdLoginStatusChange {
	void onStart(ThirdLoginType type);

	void onSucess(ThirdLoginType type);

	void onError(ThirdLoginType type, String errorMessage);

	void onCancel(ThirdLoginType type);

	void onBind(ThirdLoginType type);
}
