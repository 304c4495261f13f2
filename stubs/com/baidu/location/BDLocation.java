package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix: where, how exactly, from which source, and the
 * address when it was asked for.
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	int locType;
	double latitude;
	double longitude;
	float radius;
	float speed;
	float direction;
	String networkLocationType;
	String addrStr;
	String city;
	String province;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public float getDirection() {
		return direction;
	}

	/** "wf" (WiFi), "cl" (cell) or "ll" (offline) for a network fix. */
	public String getNetworkLocationType() {
		return networkLocationType;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}
}
