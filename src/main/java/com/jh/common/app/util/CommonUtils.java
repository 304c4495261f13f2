package com.jh.common.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jh.util.DensityUtil;

/**
 * Screen helpers, and the app's colour theme.
 */
public class CommonUtils {

	public static int dp2px(Context context, float dp) {
		return DensityUtil.dip2px(context, dp);
	}

	/** The app's colour theme: the manifest's THEME_INDEX meta-data (0 when it has none). */
	public static int getThemeIndex(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return metaData == null ? 0 : metaData.getInt("THEME_INDEX");
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
