/*
 * Wraps the list of keyword suggestions that GoodsSearchControl passes on to its model after a
 * keyword search.
 */
package com.syvimex.search.bean;

import java.util.List;

public class GoodsSearchKeywordResult {
	
	private List<GoodsSearchKeyword> Jcontent;

	public List<GoodsSearchKeyword> getJcontent() {
		return Jcontent;
	}

	public void setJcontent(List<GoodsSearchKeyword> jcontent) {
		this.Jcontent = jcontent;
	}
	
}
