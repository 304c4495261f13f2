package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's transit route result: the route lines found, or an error.
 */
public class TransitRouteResult extends SearchResult {
	private final List<TransitRouteLine> lines;

	TransitRouteResult(ERRORNO error, List<TransitRouteLine> lines) {
		this.error = error;
		this.lines = lines;
	}

	public List<TransitRouteLine> getRouteLines() {
		return lines;
	}
}
