/*
 * Plain data holder for a location fix, set field by field with no checks; values a fix lacks keep
 * their defaults.
 */
package com.jh.locationcomponentinterface.dto;

import java.util.List;

/**
 * 一次定位的结果；也用作线路规划、位置显示与导航参数中的起点和终点。
 * provider：0 未知，1 基站，2 WiFi。
 */
public class LocationInfo {
	/**
	 * time, range and velocity are kept as text exactly as set.
	 */
	private String time;
	private String range;
	private String velocity;
	/**
	 * Unset coordinates read as 0,0.
	 */
	private double latitude;
	private double longitude;
	/**
	 * The list is held as given, not copied, and is null until set.
	 */
	private List<String> addresses;
	/**
	 * Defaults to 0, unknown, until set.
	 */
	private int provider;
	private String city;
	private String province;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public void setVelocity(String velocity) {
		this.velocity = velocity;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public List<String> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<String> addresses) {
		this.addresses = addresses;
	}

	public int getProvider() {
		return provider;
	}

	public void setProvider(int provider) {
		this.provider = provider;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
