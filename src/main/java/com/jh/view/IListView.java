package com.jh.view;

import android.view.View;

/**
 * A part that a list template hosts: it reloads (1) or pages (2) on the template's request and
 * gives the footer the template shows while more is loading.
 */
public interface IListView {
	void changeData(String business);

	void refreshList(int requestCode);

	void setItemClick();

	void unregister();

	void setListView(String location);

	View getFooterView();
}
