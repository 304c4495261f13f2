package com.baidu.navisdk.adapter;

/**
 * Stand-in for the Baidu navigation SDK's log switch; it keeps what it is given.
 */
public class BNOuterLogUtil {
	private static boolean logSwitcher;

	public static void setLogSwitcher(boolean on) {
		logSwitcher = on;
	}
}
