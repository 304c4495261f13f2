/*
 * Holds a goods search response as three lists (hot keys, keywords and recommended results). The
 * getters and setters store and return the same list references, without copying.
 */
package com.syvimex.search.model;

import com.jh.framework.base.IBaseModel;
import com.syvimex.search.bean.GoodsSearchHotkey;
import com.syvimex.search.bean.GoodsSearchKeyword;
import com.syvimex.search.bean.GoodsSearchRecommendedResult;

import java.util.LinkedList;
import java.util.List;

public class GoodsSearchModel extends IBaseModel {

	/**
	 * Each list stays null until its setter is called, so callers of the getters must handle null.
	 */
	LinkedList<GoodsSearchHotkey> hotkeyDto;
	List<GoodsSearchKeyword> Jcontent;
	LinkedList<GoodsSearchRecommendedResult> recommend;

	public LinkedList<GoodsSearchHotkey> getHotkeyDto() {
		return hotkeyDto;
	}

	public void setHotkeyDto(LinkedList<GoodsSearchHotkey> hotkeyDto) {
		this.hotkeyDto = hotkeyDto;
	}

	public List<GoodsSearchKeyword> getJcontent() {
		return Jcontent;
	}

	public void setJcontent(List<GoodsSearchKeyword> jcontent) {
		Jcontent = jcontent;
	}

	public LinkedList<GoodsSearchRecommendedResult> getRecommend() {
		return recommend;
	}

	public void setRecommend(LinkedList<GoodsSearchRecommendedResult> recommend) {
		this.recommend = recommend;
	}

}
