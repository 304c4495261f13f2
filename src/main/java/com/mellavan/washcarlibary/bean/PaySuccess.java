package com.mellavan.washcarlibary.bean;

/**
 * EventBus event posted when a payment has gone through.
 */
public class PaySuccess {

	private String action;

	public PaySuccess(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
