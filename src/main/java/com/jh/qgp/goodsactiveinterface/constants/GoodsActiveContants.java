package com.jh.qgp.goodsactiveinterface.constants;

/**
 * The goods-active component's name for ImplerControl.
 */
public class GoodsActiveContants {
	public static final String QGPGOODSACTIVECOMPONENT = "qgpgoodsactivecomponent";
}
