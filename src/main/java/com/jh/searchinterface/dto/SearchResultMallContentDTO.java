package com.jh.searchinterface.dto;

/**
 * A found goods' id, name, picture and shop.
 */
public class SearchResultMallContentDTO {
	private String id;
	private String name;
	private String icon;
	private String storeid;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getStoreid() {
		return storeid;
	}
}
