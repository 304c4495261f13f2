package com.pelmedor.thirdlogininterface.interfaces;

import android.content.Intent;

import com.pelmedor.thirdlogininterface.callback.IThirdLoginStatusChange;

/**
 * The row of third-party login buttons (a View). The host screen hands on its activity results.
 */
public interface IThirdLoginView {
	void setLoginStatusChangeListener(IThirdLoginStatusChange listener);

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
