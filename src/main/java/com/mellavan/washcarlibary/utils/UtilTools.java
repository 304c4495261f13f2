/*
 * Helpers for screen metrics, oil-grade text and the external storage directory.
 */
package com.mellavan.washcarlibary.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

public class UtilTools {

	public static float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 油品编号转为名称，如 "92,0" 转为 "92号汽油 0号柴油"（0 及负号为柴油）
	 */
	public static String convertOilTypeString(String oiltypes) {
		if (TextUtils.isEmpty(oiltypes)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String type : oiltypes.split(",")) {
			type = type.trim();
			if (type.isEmpty()) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(" ");
			}
			// For example, " 92, 0 ,-10," yields "92号汽油 0号柴油 -10号柴油": the empty field is skipped,
			// and a space goes only between entries.
			sb.append(type).append(type.equals("0") || type.startsWith("-") ? "号柴油" : "号汽油");
		}
		return sb.toString();
	}

	/**
	 * SD卡根目录，未挂载时为 null
	 */
	public static String getSdcardDir() {
		// Only the fully mounted state counts, so read-only storage also gives null.
		if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
}
