/*
 * Holds four write-only string fields. Page and limit are strings too, so numbers are passed as
 * text, such as "1".
 */
package com.mellavan.washcarlibary.bean;

/**
 * Request of findReviewsList: a station's reviews, one page.
 */
public class FindCommentList {

	private String stncode;
	private String tenantid;
	private String page;
	private String limit;

	public void setStncode(String stncode) {
		this.stncode = stncode;
	}

	public void setTenantid(String tenantid) {
		this.tenantid = tenantid;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}
}
