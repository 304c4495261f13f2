/*
 * Holds shared location types; LatLng is an immutable latitude and longitude pair.
 */
package com.jh.location;

/**
 * 定位服务的公共类型。
 */
public class LocationService {
	/** 经纬度（度） */
	public static class LatLng {
		public final double latitude;
		public final double longitude;

		public LatLng(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}
}
