/*
 * Plain holder of a list's filter, with no checks. The fragment fills its panel from the
 * business's copy and sends what the user entered in a TemplateReqDTO, which extends this class.
 */
package com.jh.goodslisttemplate.dto;

/**
 * A list's filter: shop, price range, only goods in stock, and shop type (0 all, 1 自营, 2 other shops).
 */
public class TemplateBusinessDTO {
	private String appId;
	private String appName;
	/**
	 * Prices stay text, trimmed from the panel's fields, so they may be empty.
	 */
	private String maxPrice;
	private String minPrice;
	private boolean onlyInStock;
	private int appNamePosition;
	/**
	 * mallAppType is the checked button's position in the shop-type radio group, so the buttons
	 * must keep the order 0, 1, 2.
	 */
	private int mallAppType;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public boolean isOnlyInStock() {
		return onlyInStock;
	}

	public void setOnlyInStock(boolean onlyInStock) {
		this.onlyInStock = onlyInStock;
	}

	public int getAppNamePosition() {
		return appNamePosition;
	}

	public void setAppNamePosition(int appNamePosition) {
		this.appNamePosition = appNamePosition;
	}

	public int getMallAppType() {
		return mallAppType;
	}

	public void setMallAppType(int mallAppType) {
		this.mallAppType = mallAppType;
	}
}
