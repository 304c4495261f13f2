package com.syvimex.search.bean.event;

/**
 * 热词请求的结果。
 */
public class hotkeyEvent extends GoodsSearchEvent {
}
