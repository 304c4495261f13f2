package com.syvimex.search.bean.event;

/**
 * 联想词请求的结果。
 */
public class keywordEvent extends GoodsSearchEvent {
}
