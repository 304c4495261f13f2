/*
 * Shows a theme's title and loads its picture from the "theme" and "pic" extras that
 * GoodsActiveShowInterfaceImpl puts. The "id" and "actId" extras are not read here.
 */
package com.jh.qgp.goodsactive;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.pelmedor.commonlib.R;

/**
 * 主题活动详情: the theme's picture and title.
 */
public class ThemeActiveDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgp_theme_active_detail);
		((TextView) findViewById(R.id.qgp_theme_active_title)).setText(getIntent().getStringExtra("theme"));
		ImageLoader.load(this, (ImageView) findViewById(R.id.qgp_theme_active_pic), getIntent().getStringExtra("pic"),
				R.drawable.qgp_load_img_fail);
	}
}
