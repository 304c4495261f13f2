/*
 * Only part of the SDK's factory is imitated here: methods the SDK offers, such as newLatLngZoom
 * and zoomBy, are absent.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK's status change factory.
 */
public final class MapStatusUpdateFactory {
	public static MapStatusUpdate newMapStatus(final MapStatus status) {
		return new MapStatusUpdate((current, width, height) -> new MapStatus(
				status.target != null ? status.target : current.target,
				Float.isNaN(status.zoom) ? current.zoom : status.zoom));
	}

	public static MapStatusUpdate newLatLng(final LatLng target) {
		return new MapStatusUpdate((current, width, height) -> new MapStatus(target, current.zoom));
	}

	/** Centres the box and takes the largest zoom at which it fits the view. */
	public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
		return new MapStatusUpdate((current, width, height) -> {
			double dx = Projection.x(bounds.northeast.longitude) - Projection.x(bounds.southwest.longitude);
			double dy = Projection.y(bounds.southwest.latitude) - Projection.y(bounds.northeast.latitude);
			float zoom = current.zoom;
			if (width > 0 && height > 0 && (dx > 0 || dy > 0)) {
				zoom = (float) (Math.log(Math.min(width / (dx * 256), height / (dy * 256))) / Math.log(2));
			}
			return new MapStatus(bounds.getCenter(), zoom);
		});
	}

	public static MapStatusUpdate zoomTo(final float zoom) {
		return new MapStatusUpdate((current, width, height) -> new MapStatus(current.target, zoom));
	}

	public static MapStatusUpdate zoomIn() {
		return new MapStatusUpdate((current, width, height) -> new MapStatus(current.target, current.zoom + 1));
	}

	public static MapStatusUpdate zoomOut() {
		return new MapStatusUpdate((current, width, height) -> new MapStatus(current.target, current.zoom - 1));
	}
}
