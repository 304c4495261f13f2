package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's overlay description, which BaiduMap.addOverlay turns into an
 * Overlay.
 */
public abstract class OverlayOptions {
	abstract Overlay createOverlay();
}
