package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's projection between coordinates and view pixels: Web Mercator,
 * 256 pixels for the whole world at zoom 0, the map status's target at the centre of the view.
 */
public final class Projection {
	private final MapStatus status;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	/** Mercator x of a longitude, the world being 1 wide. */
	static double x(double longitude) {
		return (longitude + 180) / 360;
	}

	/** Mercator y of a latitude, the world being 1 high, north at 0. */
	static double y(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	private double scale() {
		return 256 * Math.pow(2, status.zoom);
	}

	public Point toScreenLocation(LatLng point) {
		return new Point((int) Math.round((x(point.longitude) - x(status.target.longitude)) * scale() + width / 2.0),
				(int) Math.round((y(point.latitude) - y(status.target.latitude)) * scale() + height / 2.0));
	}

	public LatLng fromScreenLocation(Point point) {
		double mx = x(status.target.longitude) + (point.x - width / 2.0) / scale();
		double my = y(status.target.latitude) + (point.y - height / 2.0) / scale();
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
	}
}
