/*
 * Shared string keys of the goods-list template: the component's name, and the action types a list
 * puts in a TemplateReqDTO for its business's getData.
 */
package com.jh.goodslisttemplate.constants;

/**
 * The goods-list template component: its name, its businesses and the actions its lists ask for.
 */
public class TemplateConstants {
	public static final String COMPONENT_NAME = "goodslisttemplatecomponent";
	/** 搜索商品列表 */
	public static final String SEARCHGOODSLIST = "SEARCHGOODSLIST";

	/**
	 * GoodsListTemplateFragment sends UP_LOAD for the next page on scroll and DOWN_LOAD for the
	 * first page and retries. NOR, SALE, ASC and DESC come from the sort tabs, and FILTER from the
	 * filter panel's OK.
	 */
	public static final String ACTION_UP_LOAD = "ACTION_UP_LOAD";
	public static final String ACTION_DOWN_LOAD = "ACTION_DOWN_LOAD";
	public static final String ACTION_NOR_LOAD = "ACTION_NOR_LOAD";
	public static final String ACTION_SALE_LOAD = "ACTION_SALE_LOAD";
	public static final String ACTION_ASC_LOAD = "ACTION_ASC_LOAD";
	public static final String ACTION_DESC_LOAD = "ACTION_DESC_LOAD";
	public static final String ACTION_CARDRATE_ASC_LOAD = "ACTION_CARDRATE_ASC_LOAD";
	public static final String ACTION_CARDRATE_DESC_LOAD = "ACTION_CARDRATE_DESC_LOAD";
	public static final String ACTION_FILTER = "ACTION_FILTER";
}
