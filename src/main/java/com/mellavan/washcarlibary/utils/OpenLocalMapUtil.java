/*
 * Builds a driving-route intent URI for a map app and converts coordinates between BD09, GCJ-02
 * and WGS84. bdToGaoDe removes the BD09 offset. bd09_To_gps84 chains that step with an estimate of
 * the GCJ-02 shift: transformLat and transformLon give it in metres, and it is then scaled to
 * degrees. Every converter takes and returns latitude before longitude.
 */
package com.mellavan.washcarlibary.utils;

/**
 * 调起本机地图应用，以及百度、国测局、GPS 坐标之间的换算
 */
public class OpenLocalMapUtil {

	/**
	 * Scale applied to the coordinates inside the small sine and cosine corrections of bdToGaoDe.
	 */
	private static final double X_PI = Math.PI * 3000.0 / 180.0;
	/**
	 * A and EE serve as an ellipsoid's semi-major axis in metres and its squared eccentricity in
	 * the radius-of-curvature terms of bd09_To_gps84.
	 */
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	/**
	 * 百度地图驾车路线的 intent URI（Intent.parseUri）
	 */
	public static String getBaiduMapUri(String originLat, String originLon, String originName, String desLat,
			String desLon, String destination, String region, String src) {
		// Arguments are inserted as given, without encoding; the "|name:", "&" and "#Intent"
		// separators mark where each field ends.
		return "intent://map/direction?origin=latlng:" + originLat + "," + originLon + "|name:" + originName
				+ "&destination=latlng:" + desLat + "," + desLon + "|name:" + destination + "&mode=driving&region="
				+ region + "&src=" + src + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
	}

	/**
	 * 百度坐标(BD09)转国测局坐标(GCJ02)，返回 {纬度, 经度}
	 */
	public static double[] bdToGaoDe(double bdLat, double bdLon) {
		// Removes the fixed BD09 origin offset, then slightly corrects the radius and angle of the
		// point's polar form. For example, input (0.006, 0.0065) gives x = y = 0, so the result is
		// {0, 0}.
		double x = bdLon - 0.0065, y = bdLat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
	}

	/**
	 * 百度坐标(BD09)转 GPS 坐标(WGS84)，返回 {纬度, 经度}
	 */
	public static double[] bd09_To_gps84(double bdLat, double bdLon) {
		double[] gcj = bdToGaoDe(bdLat, bdLon);
		// The shift is evaluated at the GCJ-02 point instead of the unknown WGS84 one, so the
		// result is a one-step approximation. x and y are longitude and latitude measured from 105
		// and 35 degrees.
		double dLat = transformLat(gcj[1] - 105.0, gcj[0] - 35.0);
		double dLon = transformLon(gcj[1] - 105.0, gcj[0] - 35.0);
		double radLat = gcj[0] / 180.0 * Math.PI;
		double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		// Turns the shifts from metres into degrees, using the meridian radius for latitude and
		// the radius of the parallel at radLat for longitude.
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[]{gcj[0] - dLat, gcj[1] - dLon};
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}
}
