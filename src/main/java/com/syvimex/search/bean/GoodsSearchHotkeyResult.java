/*
 * Holds a list of hot-keyword entries as a plain bean, read and replaced whole through its getter
 * and setter.
 */
package com.syvimex.search.bean;

import java.util.List;

public class GoodsSearchHotkeyResult {
	private List<GoodsSearchHotkey> hotKeyDatas; // 返回结果
	
	public List<GoodsSearchHotkey> getHotKeyDatas() {
		return hotKeyDatas;
	}

	public void setHotKeyDatas(List<GoodsSearchHotkey> hotKeyDatas) {
		this.hotKeyDatas = hotKeyDatas;
	}
}
