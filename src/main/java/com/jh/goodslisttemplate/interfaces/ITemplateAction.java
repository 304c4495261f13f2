package com.jh.goodslisttemplate.interfaces;

/**
 * What a template list shows: the data, no data, no network; and resetting its sort and filter.
 */
public interface ITemplateAction {
	void showWebFailed();

	void showNoDataView(String msg);

	void showView(boolean isAutoLoadMore, boolean isSuccess, String errorMessage);

	void clearSearchStatus(Object obj);
}
