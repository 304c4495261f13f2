/*
 * Keeps at most one loading dialog per screen and hands toasts and background tasks to the shared
 * helpers.
 */
package com.jh.common.collect;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;

/**
 * The base of the platform's screens: a loading dialog, toasts and background tasks.
 */
public class BaseCollectActivity extends FragmentActivity {
	private ProgressDialog loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the window goes away, so it is not left attached to a
		// destroyed activity.
		hideLoading();
		super.onDestroy();
	}

	public void showLoading(String message, boolean cancelable) {
		// Any dialog already showing is dismissed first, so repeated calls do not stack dialogs.
		hideLoading();
		loading = ProgressDialog.show(this, null, message, true, cancelable);
	}

	public void hideLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}

	public void showToast(int resId) {
		BaseToastV.getInstance(this).showToastShort(getString(resId));
	}

	public void executeExclude(JHBaseTask task) {
		// Queued at the end of JHTaskExecutor's shared queue.
		JHTaskExecutor.getInstance().addTask(task);
	}
}
