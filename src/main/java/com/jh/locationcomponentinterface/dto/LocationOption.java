/*
 * Plain holder of the two points and their icons, which a map fragment reads to show them.
 */
package com.jh.locationcomponentinterface.dto;

/**
 * 位置显示参数：起点、终点及其图标（0 表示默认图标）。
 */
public class LocationOption {
	private LocationInfo start;
	private LocationInfo end;
	/**
	 * Icons start at 0, the default icon.
	 */
	private int startIcon;
	private int endIcon;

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
}
