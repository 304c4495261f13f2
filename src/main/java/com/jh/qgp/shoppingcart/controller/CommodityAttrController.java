/*
 * addCart reads the cart list stored under the app id, appends the item last given to setItemData,
 * writes the list back and shows a toast. setItemData must be called first, because addCart adds
 * whatever itemData holds.
 */
package com.jh.qgp.shoppingcart.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.jh.app.util.BaseToastV;
import com.jh.qgp.qgppubliccomponentinterface.interfaces.ShoppingCartLocalDataDTO;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the goods set by setItemData to the app's local shopping cart (shared preferences
 * "qgp_shoppingcart", one JSON list per app id).
 */
public class CommodityAttrController {
	private ShoppingCartLocalDataDTO itemData;

	public void setItemData(ShoppingCartLocalDataDTO itemData) {
		this.itemData = itemData;
	}

	public void addCart(Activity activity, int comattrtype, String commodityId, String appId, View view) {
		SharedPreferences cart = activity.getSharedPreferences("qgp_shoppingcart", Context.MODE_PRIVATE);
		List<ShoppingCartLocalDataDTO> goods = new ArrayList<ShoppingCartLocalDataDTO>();
		try {
			// A missing key reads as "[]", so the first add starts from an empty list. Unreadable
			// JSON is logged and dropped, leaving only the new item.
			goods.addAll(GsonUtil.parseList(cart.getString(appId, "[]"), ShoppingCartLocalDataDTO.class));
		} catch (GsonUtil.JSONException e) {
			e.printStackTrace();
		}
		// Entries are not merged: adding the same commodity twice stores two entries.
		goods.add(itemData);
		cart.edit().putString(appId, GsonUtil.format(goods)).apply();
		BaseToastV.getInstance(activity).showToastShort("已加入购物车");
	}
}
