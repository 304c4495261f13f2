package com.jh.qgp.yijieinterface.interfaces;

import android.content.Context;

/**
 * Opens the "new features first" screen.
 */
public interface IGoYiJieTest {
	void goToYiJieTest(Context context);
}
