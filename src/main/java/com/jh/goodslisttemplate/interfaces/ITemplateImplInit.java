package com.jh.goodslisttemplate.interfaces;

import com.jh.goodslisttemplate.dto.TemplateBusinessDTO;

/**
 * The business behind a template list: its data, the binding of its rows, and the loading the
 * list asks for (getData with a TemplateReqDTO).
 */
public interface ITemplateImplInit {
	void setTemplate(Object templateAction);

	void getData(Object reqDto);

	ITemplateDataBindlistener getTemplateDataBind();

	/** Binds a new row (a CommonListViewHodler). */
	void getItemViewDataBind(Object viewHodler, int position);

	/** Binds a reused row. */
	void getItemViewDataBinded(Object viewHodler, int position);

	ITemplateDataBindlistener getShopNameDataBind();

	void getShopNameDataBind(Object viewHodler, int position);

	void getShopNameDataBinded(Object viewHodler, int position);

	IShopInfoBindlistener getShopInfo();

	TemplateBusinessDTO getBusniessDTO();
}
