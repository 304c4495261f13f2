package com.syvimex.search.bean.event;

/**
 * 推荐活动请求的结果。
 */
public class recommendEvent extends GoodsSearchEvent {
}
