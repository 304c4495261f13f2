package com.jh.qgp.goodsvideocomponent.interfaces;

/**
 * Told when the goods video turns to landscape or back.
 */
public interface OChangeListener {
	void change(boolean isLandscape);
}
