package com.jh.recommendcomponentinterface.interfaces;

import android.content.Context;

/**
 * The recommend component's two-column related-goods grid; each call returns a View for the host to add.
 */
public interface INewRelatedView {
	Object getRelatedView(Context context, String business);

	Object getRelatedView(Context context, String business, String homeShopId);
}
