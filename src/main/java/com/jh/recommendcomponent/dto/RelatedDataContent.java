package com.jh.recommendcomponent.dto;

/**
 * A related goods as the recommend server sends it; text fields come URL-encoded (see ViewDisPlayDTO).
 */
public class RelatedDataContent {
	private String itemid;
	private String name;
	private String price;
	private String icon;

	public String getItemid() {
		return itemid;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getIcon() {
		return icon;
	}
}
