package com.jh.searchinterface.contants;

/**
 * Search constants.
 */
public class SearchEnum {
	/** What is searched. */
	public enum SearchType {
		Mall
	}
}
