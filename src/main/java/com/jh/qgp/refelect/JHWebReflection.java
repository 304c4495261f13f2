package com.jh.qgp.refelect;

import android.content.Context;

import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * The qgp components' way to the web view screen.
 */
public class JHWebReflection {

	public static void startJHWebview(Context context, JHWebViewData data) {
		com.jh.templateinterface.reflect.JHWebReflection.startJHWebview(context, data);
	}
}
