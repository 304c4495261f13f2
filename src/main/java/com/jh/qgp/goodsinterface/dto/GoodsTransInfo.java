/*
 * Names the goods item to show as it passes between components. It is Serializable so it can
 * travel as an intent extra to GoodsDetailActivity, which reads only the id, name and app id.
 */
package com.jh.qgp.goodsinterface.dto;

import java.io.Serializable;

/**
 * Which goods to show: its id, name and the shop's app id, and where the request came from.
 */
public class GoodsTransInfo implements Serializable {
	/**
	 * A fixed serial version lets a serialized copy still be read after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String picUrl;
	private String goodsId;
	private String goodsName;
	private String appId;
	private boolean fromShop;
	private String comefrom;
	private String homeShopAppId;

	public GoodsTransInfo(String picUrl, String goodsId, String goodsName, String appId, boolean fromShop) {
		this.picUrl = picUrl;
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.appId = appId;
		this.fromShop = fromShop;
	}

	/**
	 * The four-argument form leaves the picture URL null.
	 */
	public GoodsTransInfo(String goodsId, String goodsName, String appId, boolean fromShop) {
		this(null, goodsId, goodsName, appId, fromShop);
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * comefrom and homeShopAppId can only be set after construction and stay null until then.
	 */
	public void setComefrom(String comefrom) {
		this.comefrom = comefrom;
	}

	public void setHomeShopAppId(String homeShopAppId) {
		this.homeShopAppId = homeShopAppId;
	}
}
