package com.jh.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whatever thread asks for them; a null or empty text shows nothing.
 */
public class BaseToastV {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final Context context;

	private BaseToastV(Context context) {
		this.context = context.getApplicationContext();
	}

	public static BaseToastV getInstance(Context context) {
		return new BaseToastV(context);
	}

	public void showToastShort(final String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
