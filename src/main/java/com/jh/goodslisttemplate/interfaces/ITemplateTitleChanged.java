package com.jh.goodslisttemplate.interfaces;

import android.view.View;

import com.jh.goodslisttemplate.dto.BussinessInfo;

/**
 * The business's title: the template hands it its list / grid switch (tagged true while a list).
 */
public interface ITemplateTitleChanged {
	void removeView(View v);

	void addView(View v);

	int getTitleHeight();

	BussinessInfo getBussinessInfo();
}
