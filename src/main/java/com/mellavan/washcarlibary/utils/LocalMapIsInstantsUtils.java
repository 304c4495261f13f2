/*
 * Checks whether a package is installed by asking PackageManager for its info;
 * NameNotFoundException means it is absent.
 */
package com.mellavan.washcarlibary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class LocalMapIsInstantsUtils {

	/**
	 * 检查手机上是否安装了指定的应用
	 */
	public static boolean isAvilible(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
