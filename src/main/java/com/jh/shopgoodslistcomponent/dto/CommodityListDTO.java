/*
 * Holds one commodity entry of a goods list as a Serializable bean with plain accessors, plus two
 * methods that turn its numeric price fields into display strings. A DiscountPrice of -1 marks "no
 * discount price": getRealPriceRemoveZero then computes a sale price from Price and Intensity, and
 * getPriceRemoveZero may fall back to MarketPrice. Both results pass through
 * NumberUtils.getShowPrice.
 */
package com.jh.shopgoodslistcomponent.dto;

import android.text.TextUtils;

import com.jh.qgp.utils.NumberUtils;

import java.io.Serializable;

public class CommodityListDTO implements Serializable {

	private String AppId;
	private String AppName;
	private String Name;
	private String Pic;
	/**
	 * -1 is the sentinel for no discount price; both price methods branch on it.
	 */
	private double DiscountPrice;
	/**
	 * Kept as text and parsed with NumberUtils.strToDoulbe only when getPriceRemoveZero shows it.
	 */
	private String MarketPrice;
	private double Price;
	private String Id;
	private double Intensity;
	private int LimitBuyEach;
	private int LimitBuyTotal;
	private int State;
	private int Stock;
	private int SurplusLimitBuyTotal;
	private boolean IsActiveCrowdfunding;
	private int IsEnableSelfTake;
	public String getAppId() {
		return AppId;
	}
	
	public int getIsEnableSelfTake() {
		return IsEnableSelfTake;
	}

	public void setIsEnableSelfTake(int isEnableSelfTake) {
		IsEnableSelfTake = isEnableSelfTake;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}
	public String getAppName() {
		return AppName;
	}
	public void setAppName(String appName) {
		AppName = appName;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPic() {
		return Pic;
	}
	public void setPic(String pic) {
		Pic = pic;
	}
	public double getDiscountPrice() {
		return DiscountPrice;
	}
	public void setDiscountPrice(double discountPrice) {
		DiscountPrice = discountPrice;
	}
	public String getMarketPrice() {
		return MarketPrice;
	}
	public void setMarketPrice(String marketPrice) {
		MarketPrice = marketPrice;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public double getIntensity() {
		return Intensity;
	}
	public void setIntensity(double intensity) {
		Intensity = intensity;
	}
	public int getLimitBuyEach() {
		return LimitBuyEach;
	}
	public void setLimitBuyEach(int limitBuyEach) {
		LimitBuyEach = limitBuyEach;
	}
	public int getLimitBuyTotal() {
		return LimitBuyTotal;
	}
	public void setLimitBuyTotal(int limitBuyTotal) {
		LimitBuyTotal = limitBuyTotal;
	}
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public int getStock() {
		return Stock;
	}
	public void setStock(int stock) {
		Stock = stock;
	}
	public int getSurplusLimitBuyTotal() {
		return SurplusLimitBuyTotal;
	}
	public void setSurplusLimitBuyTotal(int surplusLimitBuyTotal) {
		SurplusLimitBuyTotal = surplusLimitBuyTotal;
	}
	public boolean isIsActiveCrowdfunding() {
		return IsActiveCrowdfunding;
	}
	public void setIsActiveCrowdfunding(boolean isActiveCrowdfunding) {
		IsActiveCrowdfunding = isActiveCrowdfunding;
	}
	
	/**
	 * With a discount price set, that value is formatted directly. Otherwise Intensity and Price
	 * are converted with String.valueOf and handed to NumberUtils.getRealPriceForSale, whose
	 * double is formatted. For example, DiscountPrice 5.0 gives the formatted 5.0 whatever Price
	 * is.
	 */
	public String getRealPriceRemoveZero(){
		if(DiscountPrice != -1){
			return NumberUtils.getShowPrice(DiscountPrice);
		}else{
			String  intensity = String.valueOf(Intensity);
			String price = String.valueOf(Price);
			double  newp =NumberUtils.getRealPriceForSale(price,intensity);
			return NumberUtils.getShowPrice(newp);
		}
	}
	
	/**
	 * The MarketPrice branch applies only when DiscountPrice is -1 and Intensity is 0 or 10; a
	 * null MarketPrice then yields null, so callers must handle it. For example, DiscountPrice -1,
	 * Intensity 8 and Price 20 shows the formatted 20, while Intensity 10 shows MarketPrice
	 * instead.
	 */
	public String getPriceRemoveZero(){
		//没有折扣价，没有品牌折扣
		if(DiscountPrice == -1 && ( TextUtils.isEmpty(String.valueOf(Intensity))|| Intensity == 10 || Intensity == 0)){
			if(MarketPrice!=null)
				return NumberUtils.getShowPrice(NumberUtils.strToDoulbe(MarketPrice));
			else
				return null;
		}else{
			return NumberUtils.getShowPrice(Price);
		}
	}

	/**
	 * Stored as given through its setter; neither price method reads or writes it.
	 */
	private String RealPrice;

	public String getRealPrice() {
		return RealPrice;
	}

	public void setRealPrice(String realPrice) {
		RealPrice = realPrice;
	}
}
