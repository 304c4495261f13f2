package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu search SDK's result base: NO_ERROR or why the search failed.
 */
public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR, ST_EN_TOO_NEAR
	}

	public ERRORNO error;
}
