/*
 * Ties qgp screens to the default EventControler and keeps one loading dialog per screen.
 */
package com.jh.qgp.base;

import android.app.ProgressDialog;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentActivity;

/**
 * The qgp components' screen base: on the event bus, with a loading dialog.
 */
public abstract class BaseQGPActivity extends IBaseFragmentActivity {
	private ProgressDialog loadingDialog;

	@Override
	public EventControler getEventControler() {
		return EventControler.getDefault();
	}

	public void showLoaddingDialog() {
		if (loadingDialog == null) {
			// The first call creates an indeterminate, cancelable dialog; later calls show the
			// same one again.
			loadingDialog = ProgressDialog.show(this, null, "加载中...", true, true);
		} else {
			loadingDialog.show();
		}
	}

	public void dissmissLoaddingDialog() {
		// Does nothing before the first show.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
