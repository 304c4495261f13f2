package com.mellavan.washcarlibary.adapter;

/**
 * 站点服务列表的适配器（详情页只声明了这个类型的字段）
 */
public class StationServiceApapter {
}
