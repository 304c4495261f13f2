/*
 * Holds one search request's settings. HttpUtils.getSearchUrl reads the base URL, key, page, page
 * size, sort and filter to build the request URL. In that URL, a null key, sort or filter becomes
 * an empty parameter, and page and page size default to 0 when unset. toString gives the request
 * as JSON through GsonUtil.
 */
package com.jh.searchinterface.dto;

import com.jh.searchinterface.contants.SearchEnum;
import com.jh.util.GsonUtil;

/**
 * A search request: key, type, server, page, page size, sort and filter.
 */
public class SearchDto {
	private String key;
	private SearchEnum.SearchType searchType;
	/**
	 * The server address that getSearchUrl puts before the query parameters.
	 */
	private String searchBaseUrl;
	/**
	 * Sent as the page parameter; it starts at 0 until setPage is called.
	 */
	private int page;
	private int pagesize;
	private String sort_type;
	private String filt_type;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public SearchEnum.SearchType getSearchType() {
		return searchType;
	}

	public void setSearchType(SearchEnum.SearchType searchType) {
		this.searchType = searchType;
	}

	public String getSearchBaseUrl() {
		return searchBaseUrl;
	}

	public void setSearchBaseUrl(String searchBaseUrl) {
		this.searchBaseUrl = searchBaseUrl;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public String getSort_type() {
		return sort_type;
	}

	public void setSort_type(String sort_type) {
		this.sort_type = sort_type;
	}

	public String getFilt_type() {
		return filt_type;
	}

	public void setFilt_type(String filt_type) {
		this.filt_type = filt_type;
	}

	@Override
	public String toString() {
		// Formats the request as JSON text, which is the form SearchEvent.setSearchDto stores as a
		// string.
		return GsonUtil.format(this);
	}
}
