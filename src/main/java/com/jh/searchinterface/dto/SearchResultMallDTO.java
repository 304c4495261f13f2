/*
 * Holds one found goods as the search answer describes it. The three RemoveZero getters pass the
 * price texts through removeZero, so a price like "12.50" reads as "12.5". The remaining getters
 * return the discount, stock, promotion and attribute values as they were parsed.
 */
package com.jh.searchinterface.dto;

import java.math.BigDecimal;

/**
 * A found goods: its content, prices, discount, stock and promotion.
 */
public class SearchResultMallDTO {
	private SearchResultMallContentDTO content;
	private String realprice;
	private String price;
	private String marketprice;
	private String intensity;
	private double discountprice;
	private int stock;
	private int promotiontype;
	private int comattrtype;

	public SearchResultMallContentDTO getContent() {
		return content;
	}

	/**
	 * Applies removeZero to realprice, so null or blank stays as given and anything else must
	 * parse as a decimal.
	 */
	public String getRealPriceRemoveZero() {
		return removeZero(realprice);
	}

	public String getPriceRemoveZero() {
		return removeZero(price);
	}

	public String getMarketPriceRemoveZero() {
		return removeZero(marketprice);
	}

	/** The price without trailing zeros ("12.50" gives "12.5"); blank stays blank. */
	private static String removeZero(String value) {
		// Returns null, empty or whitespace-only text unchanged instead of trying to parse it.
		if (value == null || value.trim().isEmpty()) {
			return value;
		}
		// "100" stays "100" because toPlainString avoids the "1E+2" form, " 3.10 " gives "3.1",
		// and non-numeric text throws NumberFormatException.
		return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
	}

	public String getIntensity() {
		return intensity;
	}

	public double getDiscountprice() {
		return discountprice;
	}

	public int getStock() {
		return stock;
	}

	public int getPromotiontype() {
		return promotiontype;
	}

	public int getComattrtype() {
		return comattrtype;
	}
}
