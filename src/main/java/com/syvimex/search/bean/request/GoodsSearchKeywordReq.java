/*
 * Request bean for keyword suggestions. searchGoodsByKeyword sets the encoded key and the item and
 * show counts as strings, then GsonUtil.format writes it into the cmd parameter of the URL.
 */
package com.syvimex.search.bean.request;

public class GoodsSearchKeywordReq {
	private String itemscount;
	private String key;
	private String showcount;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getItemscount() {
		return itemscount;
	}

	public void setItemscount(String itemscount) {
		this.itemscount = itemscount;
	}

	public String getShowcount() {
		return showcount;
	}

	public void setShowcount(String showcount) {
		this.showcount = showcount;
	}
}
