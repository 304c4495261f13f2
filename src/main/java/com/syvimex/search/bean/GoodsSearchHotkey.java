package com.syvimex.search.bean;

/**
 * One hot word; type 1 words are shown in red.
 */
public class GoodsSearchHotkey {
	private String hotWord;
	private int type;

	public String getHotWord() {
		return hotWord;
	}

	public int getType() {
		return type;
	}
}
