package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's transit search request. The stand-in's stops lie on a grid
 * everywhere, so the city chooses nothing.
 */
public class TransitRoutePlanOption {
	PlanNode from;
	PlanNode to;

	public TransitRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public TransitRoutePlanOption city(String city) {
		return this;
	}

	public TransitRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}
}
