/*
 * Draws a route line on a Baidu map. A subclass stores the line with setRouteLine, then addToMap
 * gathers every step's way points into one list, draws them as a polyline, and puts markers at its
 * first and last points. zoomToSpan fits the map to those gathered points, and onMarkerClick
 * recentres on markers this overlay added. Calls must follow that order, since zoomToSpan sees no
 * points before addToMap.
 */
package com.jh.bdmapcomponent.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线覆盖物：沿途折线与起点、终点标注。点击本覆盖物的标注时地图移到该标注。
 */
public abstract class RouteOverlay implements BaiduMap.OnMarkerClickListener {
	protected BaiduMap mBaiduMap;
	private RouteLine<? extends RouteStep> mRouteLine;
	private List<LatLng> mPoints = new ArrayList<LatLng>();
	/**
	 * Holds everything this overlay put on the map; onMarkerClick uses it to tell its own markers
	 * from others.
	 */
	private List<Overlay> mOverlayList = new ArrayList<Overlay>();

	public RouteOverlay(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	protected void setRouteLine(RouteLine<? extends RouteStep> routeLine) {
		mRouteLine = routeLine;
	}

	/** 起点图标，返回 null 时用默认图标 */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** 终点图标，返回 null 时用默认图标 */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	public void addToMap() {
		// With no line, or a line with no steps, nothing is drawn and mPoints stays empty.
		if (mRouteLine == null || mRouteLine.getAllStep().isEmpty()) {
			return;
		}
		for (RouteStep step : mRouteLine.getAllStep()) {
			mPoints.addAll(step.getWayPoints());
		}
		mOverlayList.add(mBaiduMap.addOverlay(new PolylineOptions().width(10).points(mPoints)));
		BitmapDescriptor start = getStartMarker();
		BitmapDescriptor terminal = getTerminalMarker();
		// An icon from a subclass wins; a null return falls back to the bundled start or end
		// picture.
		mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(mPoints.get(0))
				.icon(start != null ? start : BitmapDescriptorFactory.fromResource(R.drawable.dir_start))));
		mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(mPoints.get(mPoints.size() - 1))
				.icon(terminal != null ? terminal : BitmapDescriptorFactory.fromResource(R.drawable.dir_end))));
	}

	/** 地图移到能看到整条路线的位置与级别 */
	public void zoomToSpan() {
		if (mPoints.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : mPoints) {
			builder.include(point);
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (!mOverlayList.contains(marker)) {
			// False for markers this overlay did not add, so they are left to other handlers.
			return false;
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
		return true;
	}
}
