/*
 * Plain bean for one keyword suggestion, holding the keyword text and its result count, with both
 * kept as strings.
 */
package com.syvimex.search.bean;

public class GoodsSearchKeyword {
	private String resultCount;

	private String search_key;

	public String getResultCount() {
		return resultCount;
	}

	public void setResultCount(String resultCount) {
		this.resultCount = resultCount;
	}

	public String getSearch_key() {
		return search_key;
	}

	public void setSearch_key(String search_key) {
		this.search_key = search_key;
	}

}
