package com.jh.recommendcomponent.dto;

/**
 * The goods inside a RecommendViewDTO; text fields come URL-encoded (see ViewDisPlayDTO).
 */
public class CommodityDTO {
	private String ComdtyId;
	private String ComdtyName;
	private String ComdtyPic;
	private String Price;
	private String MarketPrice;

	public String getComdtyId() {
		return ComdtyId;
	}

	public String getComdtyName() {
		return ComdtyName;
	}

	public String getComdtyPic() {
		return ComdtyPic;
	}

	public String getPrice() {
		return Price;
	}

	public String getMarketPrice() {
		return MarketPrice;
	}
}
