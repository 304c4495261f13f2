package com.jh.goodslisttemplate.interfaces;

/**
 * A template list's rows.
 */
public interface ITemplateDataBindlistener {
	int getDataCount();

	Object getItem(int position);
}
