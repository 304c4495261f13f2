/*
 * Read-only holder of one review: reviewer, update time as text, message and a float score. It has
 * no setters and no constructor arguments.
 */
package com.mellavan.washcarlibary.bean;

/**
 * One customer review of a station.
 */
public class CustomerReviewsInfo {

	private String username;
	private String updatetimestr;
	private String msg;
	private float score;

	public String getUsername() {
		return username;
	}

	public String getUpdatetimestr() {
		return updatetimestr;
	}

	public String getMsg() {
		return msg;
	}

	public float getScore() {
		return score;
	}
}
