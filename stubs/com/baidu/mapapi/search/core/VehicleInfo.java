package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK's vehicle of a transit step: the line's title.
 */
public class VehicleInfo {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
