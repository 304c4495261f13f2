/*
 * Computes the distance between two points in metres and converts BD09 points to GCJ-02.
 */
package com.mellavan.washcarlibary.utils;

import com.baidu.mapapi.model.LatLng;

public class MapTools {

	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * 两点间的距离（米），参数依次为经度、纬度、经度、纬度
	 */
	public static double Distance(double long1, double lat1, double long2, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(long1 - long2);
		double sa = Math.sin(a / 2), sb = Math.sin(b / 2);
		// Haversine formula on a sphere of EARTH_RADIUS metres. Two points on one meridian, one
		// degree of latitude apart, give about 111,319 m.
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(sa * sa + Math.cos(radLat1) * Math.cos(radLat2) * sb * sb));
	}

	/**
	 * 百度坐标转国测局坐标
	 */
	public static LatLng convertBaiDuToGj(LatLng latLng) {
		// bdToGaoDe takes and returns latitude first, which matches the order of LatLng's
		// constructor.
		double[] gcj = OpenLocalMapUtil.bdToGaoDe(latLng.latitude, latLng.longitude);
		return new LatLng(gcj[0], gcj[1]);
	}
}
