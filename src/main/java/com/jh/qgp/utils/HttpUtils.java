package com.jh.qgp.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * The qgp server's URLs, on the base address "QGPAddress" (ending with "/").
 */
public class HttpUtils {

	private static String getBaseUrl() {
		return AddressConfig.getInstance().getAddress("QGPAddress");
	}

	/** 搜索热词 */
	public static String getHotKeyWordsUrlNew() {
		return getBaseUrl() + "Search/GetHotKeyWords";
	}

	/** 搜索页推荐活动 */
	public static String getRecommoendSearchURL() {
		return getBaseUrl() + "Search/GetRecommendSearch";
	}

	/** 商品详情 */
	public static String getGoodsDetailURL() {
		return getBaseUrl() + "Goods/GetCommodityDetail";
	}
}
