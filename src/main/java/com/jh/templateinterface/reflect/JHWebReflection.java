/*
 * Starts JHWebViewActivity with the given JHWebViewData as an intent extra, adding the new-task
 * flag when the caller is not an Activity.
 */
package com.jh.templateinterface.reflect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * Opens the web view screen.
 */
public class JHWebReflection {

	public static void startJHWebview(Context context, JHWebViewData data) {
		Intent intent = new Intent(context, JHWebViewActivity.class);
		intent.putExtra(JHWebViewActivity.EXTRA_DATA, data);
		// Application or service contexts need FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
