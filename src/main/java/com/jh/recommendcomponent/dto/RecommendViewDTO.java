package com.jh.recommendcomponent.dto;

/**
 * A recommended item as the recommend server sends it: the goods as a JSON text (see CommodityDTO).
 */
public class RecommendViewDTO {
	private String BizJsonStr;

	public String getBizJsonStr() {
		return BizJsonStr;
	}
}
