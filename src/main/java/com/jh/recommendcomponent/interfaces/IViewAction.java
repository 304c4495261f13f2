package com.jh.recommendcomponent.interfaces;

import com.jh.recommendcomponent.dto.ViewDisPlayDTO;

/**
 * What a recommend view and its change-utils say to each other: the view asks for data, the
 * change-utils tells it what to show and hands it the items.
 */
public interface IViewAction {
	void showWebFailed();

	void showNoDataView(String noDataViewStr);

	void showView(boolean isAutoLoadMore, boolean isSuccess, String msg);

	void getData(Object reqDto);

	IDataBind getDataBind();

	ViewDisPlayDTO getItemDataBind(int position);

	String getHomeAppid();
}
