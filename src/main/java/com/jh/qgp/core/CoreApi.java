package com.jh.qgp.core;

import com.jh.util.LogUtil;

/**
 * The qgp components' analytics: each collected event is written to the log.
 */
public class CoreApi {
	private static final CoreApi instance = new CoreApi();

	public static CoreApi getInstance() {
		return instance;
	}

	public void collectDataNew(String pageCode, String id, String actionCode, String sourceCode, String position) {
		LogUtil.println("collect " + pageCode + " " + id + " " + actionCode + " " + sourceCode + " " + position);
	}
}
