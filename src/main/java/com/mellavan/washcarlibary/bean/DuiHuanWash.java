package com.mellavan.washcarlibary.bean;

import java.io.Serializable;

/**
 * A points payment for one wash service: who pays, at which shop, for which service, how many
 * points. Sent as the data of payScore.
 */
public class DuiHuanWash implements Serializable {

	private String userId;
	private String stnid;
	private String buid;
	private String productCode;
	private long score;

	public DuiHuanWash(String userId, String stnid, String buid, String productCode, long score) {
		this.userId = userId;
		this.stnid = stnid;
		this.buid = buid;
		this.productCode = productCode;
		this.score = score;
	}

	public long getScore() {
		return score;
	}
}
