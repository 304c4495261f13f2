package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK's polyline description. The stand-in draws nothing, so the line's
 * look (width, dots, textures) is accepted and not kept; its points are.
 */
public final class PolylineOptions extends OverlayOptions {
	private List<LatLng> points;

	public PolylineOptions width(int width) {
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public PolylineOptions dottedLine(boolean dotted) {
		return this;
	}

	public PolylineOptions customTextureList(List<BitmapDescriptor> textures) {
		return this;
	}

	public PolylineOptions textureIndex(List<Integer> indexes) {
		return this;
	}

	@Override
	Overlay createOverlay() {
		return new Polyline(points);
	}
}
