/*
 * One shopping cart entry, filled in through setters. CommodityAttrController stores it as an
 * element of a JSON list, using GsonUtil to convert it to and from JSON.
 */
package com.jh.qgp.qgppubliccomponentinterface.interfaces;

/**
 * A goods in the local shopping cart.
 */
public class ShoppingCartLocalDataDTO {
	private String appId;
	private String appName;
	/**
	 * The price is kept as text, while stock is a number.
	 */
	private String price;
	private String commodityId;
	private String pic;
	private int stock;
	private String commodityName;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}
}
