package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's driving search request. The stand-in has one way between
 * two points, so the policy chooses nothing.
 */
public class DrivingRoutePlanOption {
	public enum DrivingPolicy {
		ECAR_DIS_FIRST
	}

	PlanNode from;
	PlanNode to;

	public DrivingRoutePlanOption policy(DrivingPolicy policy) {
		return this;
	}

	public DrivingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}
}
