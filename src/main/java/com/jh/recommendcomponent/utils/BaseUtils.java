package com.jh.recommendcomponent.utils;

import android.content.Context;

/**
 * Screen helpers.
 */
public class BaseUtils {

	/** The screen's width in pixels. */
	public static int getScreenPix(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
