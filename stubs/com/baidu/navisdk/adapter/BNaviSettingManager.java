package com.baidu.navisdk.adapter;

import android.os.Bundle;

/**
 * Stand-in for the Baidu navigation SDK's settings; it keeps what it is given.
 */
public class BNaviSettingManager {
	/**
	 * Unlike the SDK, which applies these settings to its guidance engine, this stub only records
	 * them in this Bundle, and nothing reads them back.
	 */
	private static final Bundle SETTINGS = new Bundle();

	public static void setDayNightMode(int mode) {
		SETTINGS.putInt("DayNightMode", mode);
	}

	public static void setShowTotalRoadConditionBar(int mode) {
		SETTINGS.putInt("ShowTotalRoadConditionBar", mode);
	}

	public static void setVoiceMode(int mode) {
		SETTINGS.putInt("VoiceMode", mode);
	}

	public static void setPowerSaveMode(int mode) {
		SETTINGS.putInt("PowerSaveMode", mode);
	}

	public static void setRealRoadCondition(int mode) {
		SETTINGS.putInt("RealRoadCondition", mode);
	}

	public static void setIsAutoQuitWhenArrived(boolean quit) {
		SETTINGS.putBoolean("IsAutoQuitWhenArrived", quit);
	}

	public static void setNaviSdkParam(Bundle params) {
		SETTINGS.putAll(params);
	}
}
