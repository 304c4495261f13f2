package com.jh.qgp.goodsinterface.constants;

/**
 * The goods component's name for ImplerControl.
 */
public class GoodsContants {
	public static final String QGPGOODSCOMPONENTNAME = "qgpgoodscomponent";
}
