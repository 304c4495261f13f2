/*
 * Adds route-only settings to LocationOption's points and icons, for IMapInterface.showRoutePlan.
 */
package com.jh.locationcomponentinterface.dto;

/**
 * 线路规划参数：起点、终点、起终点图标（0 表示默认图标，见 LocationOption）、所在城市、是否驾车导航、驾车策略。
 */
public class RoutePlanOption extends LocationOption {
	private String mCurrentCityName;
	/**
	 * navi and drivePolicy start at false and 0.
	 */
	private boolean navi;
	private int drivePolicy;

	public String getmCurrentCityName() {
		return mCurrentCityName;
	}

	public void setmCurrentCityName(String mCurrentCityName) {
		this.mCurrentCityName = mCurrentCityName;
	}

	public boolean isNavi() {
		return navi;
	}

	public void setNavi(boolean navi) {
		this.navi = navi;
	}

	public int getDrivePolicy() {
		return drivePolicy;
	}
}
