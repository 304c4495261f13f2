package com.jh.qgp.yijie.dto;

/**
 * Reply to the coin-gift switch request: success and the switch with its count.
 */
public class YiJieConfigResDTO {
	private boolean IsSuccess;
	private YiJieBiInfoDTO Data;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public YiJieBiInfoDTO getData() {
		return Data;
	}
}
