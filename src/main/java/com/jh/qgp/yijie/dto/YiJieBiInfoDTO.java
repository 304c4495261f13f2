/*
 * Holds an enabled flag and a count, exposed through plain getters and setters.
 */
package com.jh.qgp.yijie.dto;

public class YiJieBiInfoDTO {
	private boolean Enabled;
	private int Count;
	public boolean isEnabled() {
		return Enabled;
	}
	public void setEnabled(boolean enabled) {
		this.Enabled = enabled;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		this.Count = count;
	}
	
}
