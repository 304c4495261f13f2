package com.syvimex.searchInterface.contants;

/**
 * 
 * 货品搜索 常量
 *
 */
public class GoodsSearchContants {
    
    /**
     * 货品搜索组件
     */
    public static String GOODS_SEARCH_COMPONENT = "goodssearchcomponent";
}
