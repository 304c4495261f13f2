package com.pelmedor.thirdlogininterface.interfaces;

import android.app.Activity;

/**
 * What the third-party login component gives the login screen (through ImplerControl): whether it
 * has anything to show, and its row of login buttons.
 */
public interface IThirdLoginProvider {
	boolean hasShowCondition();

	IThirdLoginView getThirdLoginView(Activity activity);
}
