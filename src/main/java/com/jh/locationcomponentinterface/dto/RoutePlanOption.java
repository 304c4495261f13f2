package com.jh.locationcomponentinterface.dto;

/**
 * 线路规划参数：起点、终点、起终点图标（0 表示默认图标）、所在城市、是否驾车导航、驾车策略。
 */
public class RoutePlanOption {
	private LocationInfo start;
	private LocationInfo end;
	private int startIcon;
	private int endIcon;
	private String mCurrentCityName;
	private boolean navi;
	private int drivePolicy;

	public LocationInfo getStart() {
		return start;
	}

	public void setStart(LocationInfo start) {
		this.start = start;
	}

	public LocationInfo getEnd() {
		return end;
	}

	public void setEnd(LocationInfo end) {
		this.end = end;
	}

	public int getStartIcon() {
		return startIcon;
	}

	public int getEndIcon() {
		return endIcon;
	}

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
