/*
 * Mutable result holder: a success flag that can be set and read, and a message that can only be
 * set.
 */
package com.syvimex.search.bean.event;

/**
 * 搜索页请求的结果。
 */
public class GoodsSearchEvent {
	private String msg;
	private boolean success;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
