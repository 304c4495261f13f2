package com.jh.common.app.util;

import android.content.Context;

import com.jh.util.DensityUtil;

/**
 * Screen helpers.
 */
public class CommonUtils {

	public static int dp2px(Context context, float dp) {
		return DensityUtil.dip2px(context, dp);
	}
}
