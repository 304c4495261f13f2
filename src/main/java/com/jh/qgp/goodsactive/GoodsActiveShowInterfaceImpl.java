/*
 * Starts ThemeActiveDetailActivity, passing the id, picture URL, theme title and activity id as
 * string extras.
 */
package com.jh.qgp.goodsactive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.qgp.goodsactiveinterface.interfaces.IGoodsActiveShowInterface;

/**
 * Opens ThemeActiveDetailActivity with the theme's picture and title.
 */
public class GoodsActiveShowInterfaceImpl implements IGoodsActiveShowInterface {

	@Override
	public void gotoThemeActiveDetailActivity(Context context, String id, String pic, String theme, String actId) {
		Intent intent = new Intent(context, ThemeActiveDetailActivity.class);
		// These keys must match the ones ThemeActiveDetailActivity reads; it reads only "theme"
		// and "pic".
		intent.putExtra("id", id);
		intent.putExtra("pic", pic);
		intent.putExtra("theme", theme);
		intent.putExtra("actId", actId);
		// A context that is not an activity needs a new task to start an activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
