/*
 * Each outcome carries the provider's ThirdLoginType, so one listener can serve several providers;
 * only onError adds a message.
 */
package com.pelmedor.thirdlogin.interfaces;

import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;

/**
 * The outcome of a provider's login.
 */
public interface IThirdLoginResult {
	void onSucess(ThirdLoginType type);

	void onError(ThirdLoginType type, String errorMessage);

	void onCancel(ThirdLoginType type);

	void onBind(ThirdLoginType type);
}
