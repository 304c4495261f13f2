/*
 * Starts GoodsDetailActivity with the given GoodsTransInfo as a serializable extra.
 */
package com.jh.qgp.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;

/**
 * The goods component: opens GoodsDetailActivity for the goods the GoodsTransInfo names.
 */
public class GoodsShowInterfaceImpl implements IGoodsShowInterface {

	@Override
	public void gotoGoodsDetailActivity(Context context, GoodsTransInfo info) {
		Intent intent = new Intent(context, GoodsDetailActivity.class);
		intent.putExtra(GoodsDetailActivity.GOODS_TRANS_INFO, info);
		// A context that is not an activity, such as the application, has no task to start into,
		// so FLAG_ACTIVITY_NEW_TASK is needed there.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
