package com.jh.goodslisttemplate.dto;

/**
 * How the business wants its list: autoLoad loads the next page when the list is scrolled to its end.
 */
public class BussinessInfo {
	private boolean autoLoad;

	public boolean isAutoLoad() {
		return autoLoad;
	}

	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}
}
