/*
 * Wraps a gift response so it can be posted as an event.
 */
package com.jh.qgp.yijie.gift;

public class GiftEvent {
	private YiJieGiftResDTO result;

	public YiJieGiftResDTO getResult() {
		return result;
	}

	public void setResult(YiJieGiftResDTO result) {
		this.result = result;
	}
	
}
