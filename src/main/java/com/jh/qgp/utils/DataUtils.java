/*
 * Static helpers: the app-wide context from AppSystem, and a list check that treats null the same
 * as an empty list.
 */
package com.jh.qgp.utils;

import android.content.Context;

import com.jh.common.app.application.AppSystem;

import java.util.List;

/**
 * Shared helpers of the qgp components.
 */
public class DataUtils {

	public static Context getAppSystemContext() {
		return AppSystem.getInstance().getContext();
	}

	public static boolean isListEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
