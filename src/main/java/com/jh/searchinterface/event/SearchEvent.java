/*
 * Carries one search result on the event bus, matched to the model that asked by its tag and
 * search type. The tag and type are fixed at construction, and the other fields are set one by one
 * after the search ends. Any field not set stays false or null.
 */
package com.jh.searchinterface.event;

import com.jh.searchinterface.contants.SearchEnum;
import com.jh.searchinterface.dto.SearchResultDTO;

/**
 * A search's outcome, tagged with the tag of the model that asked.
 */
public class SearchEvent {
	/**
	 * Compared by listeners with their own model's tag so each one ignores other models' results.
	 */
	private final String tag;
	private final SearchEnum.SearchType searchType;
	/**
	 * Set true when the search failed because the device had no network.
	 */
	private boolean noNet;
	private boolean refresh;
	private boolean success;
	private String errorMsg;
	/**
	 * The request as text, such as the JSON that SearchDto.toString produces.
	 */
	private String searchDto;
	/**
	 * The parsed answer; it stays null unless setResult is called.
	 */
	private SearchResultDTO result;

	public SearchEvent(String tag, SearchEnum.SearchType searchType) {
		this.tag = tag;
		this.searchType = searchType;
	}

	public String getTag() {
		return tag;
	}

	public boolean isNoNet() {
		return noNet;
	}

	public void setNoNet(boolean noNet) {
		this.noNet = noNet;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setSearchDto(String searchDto) {
		this.searchDto = searchDto;
	}

	public SearchResultDTO getResult() {
		return result;
	}

	public void setResult(SearchResultDTO result) {
		this.result = result;
	}
}
