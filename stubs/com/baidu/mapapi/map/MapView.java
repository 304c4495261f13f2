package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

/**
 * Stand-in for the Baidu map SDK's map view (its OpenGL renderer and map tiles cannot be had
 * here): a plain view holding a BaiduMap; it draws no map, and a tap on it goes to the BaiduMap.
 * As in the SDK, it can only be made after SDKInitializer.initialize.
 */
public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (SDKInitializer.getContext() != context.getApplicationContext()) {
			throw new IllegalStateException("SDKInitializer.initialize(Context) must run before a MapView is made");
		}
	}

	public BaiduMap getMap() {
		return map;
	}

	/** No zoom or scale controls are drawn. */
	public void showZoomControls(boolean show) {
	}

	public void showScaleControl(boolean show) {
	}

	/** Nothing renders, so there is nothing to pause, resume or release. */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			map.tap(event.getX(), event.getY());
		}
		return true;
	}
}
