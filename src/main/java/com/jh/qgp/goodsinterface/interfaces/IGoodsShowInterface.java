package com.jh.qgp.goodsinterface.interfaces;

import android.content.Context;

import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;

/**
 * The goods component: opens a goods' detail screen.
 */
public interface IGoodsShowInterface {
	void gotoGoodsDetailActivity(Context context, GoodsTransInfo info);
}
