package com.jh.recommendcomponent.interfaces;

/**
 * The items an adapter shows.
 */
public interface IDataBind {
	Object getItem(int position);

	int getDataCount();
}
