package com.jh.recommendcomponentinterface.interfaces;

import android.content.Context;

import com.jh.templateinterface.interfaces.IViewCallBack;

/**
 * The recommend component's horizontal goods strip; each call returns a View for the host to add.
 */
public interface INewRecommendView {
	Object getRecommendForHTJYView(Context context, String business, String componentName, IViewCallBack iViewCallBack);

	Object getRecommendForHTJYView(Context context, String business, String componentName, IViewCallBack iViewCallBack,
			String homeShopId);
}
