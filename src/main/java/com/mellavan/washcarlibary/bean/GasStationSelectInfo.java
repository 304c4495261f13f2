package com.mellavan.washcarlibary.bean;

/**
 * Reply of findServiceItems: "success" holds the service names as a JSON array in text.
 */
public class GasStationSelectInfo {

	private String success;

	public String getSuccess() {
		return success;
	}
}
