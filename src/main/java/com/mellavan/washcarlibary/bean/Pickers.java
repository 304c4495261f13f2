package com.mellavan.washcarlibary.bean;

/**
 * One entry of a PickerScrollView.
 */
public class Pickers {

	private String showConetnt;

	public Pickers(String showConetnt) {
		this.showConetnt = showConetnt;
	}

	public String getShowConetnt() {
		return showConetnt;
	}
}
