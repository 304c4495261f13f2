/*
 * Only computes the absolute path of the private washcar.db database; the file need not exist yet.
 */
package com.mellavan.washcarlibary.utils;

import android.content.Context;

public class FilesUtils {

	private static final String DB_NAME = "washcar.db";

	/**
	 * 数据库文件路径
	 */
	public static String getFilePath(Context context) {
		return context.getDatabasePath(DB_NAME).getAbsolutePath();
	}
}
