package com.jh.qgp.goodsactiveinterface.interfaces;

import android.content.Context;

/**
 * The goods-active component: opens a theme activity's detail screen.
 */
public interface IGoodsActiveShowInterface {
	void gotoThemeActiveDetailActivity(Context context, String id, String pic, String theme, String actId);
}
