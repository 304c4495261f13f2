package com.jh.qgp.yijie.test;

/**
 * Posted when the new-features menu was loaded (success) or could not be (failure); the tag is
 * the screen's model.
 */
public class YiJieTestMenuUpdateEvent {
	private Object tag;
	private boolean success;

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
