package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Stand-in for the Baidu map SDK's overlay: something added to a BaiduMap, kept there until it is
 * removed or the map is cleared.
 */
public abstract class Overlay {
	BaiduMap map;
	int zIndex;
	Bundle extraInfo;

	public int getZIndex() {
		return zIndex;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void remove() {
		if (map != null) {
			map.remove(this);
			map = null;
		}
	}
}
