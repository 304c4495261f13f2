/*
 * Stores the screen width in a static field; initDisplayOpinion must run before screenWidth is
 * read, or it stays 0.
 */
package com.mellavan.washcarlibary.zxing.activity;

import android.content.Context;

/**
 * 扫码库初始化：记下屏幕宽度，扫码页据此确定取景框大小
 */
public class ZXingLibrary {

	public static int screenWidth;

	public static void initDisplayOpinion(Context context) {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}
}
