/*
 * Plain holder of the navigation inputs handed to IMapInterface.showNaviPlan.
 */
package com.jh.locationcomponentinterface.dto;

/**
 * 导航参数：起点、终点、导航策略与导航种类（route_drive / route_bus / route_walk）。
 */
public class NaviPlanOption {
	private LocationInfo start;
	private LocationInfo end;
	/**
	 * policy starts at 0 and naviType at null until set; naviType takes route_drive, route_bus or
	 * route_walk.
	 */
	private int policy;
	private String naviType;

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

	public void setPolicy(int policy) {
		this.policy = policy;
	}

	public void setNaviType(String naviType) {
		this.naviType = naviType;
	}
}
