package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's status change: applied by BaiduMap to its current status and
 * the size of its view.
 */
public final class MapStatusUpdate {
	interface Change {
		MapStatus apply(MapStatus current, int width, int height);
	}

	final Change change;

	MapStatusUpdate(Change change) {
		this.change = change;
	}
}
