/*
 * Holds one service offer as a Serializable value: product and class identifiers, a display name,
 * a score, a gift code and image, a price and a URL, each set and read through plain accessors.
 */
package com.mellavan.washcarlibary.bean;

import java.io.Serializable;

public class BusinessServices implements Serializable{

	/**
	 * A fixed version id keeps serialized instances readable after recompiling, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 8848481149831388059L;
	
	private String productCode;
	private String businServiceClassId;
	private String serviceClassName;
	/**
	 * Score is a long and price a double, so both read as 0 when never set rather than null.
	 */
	private long score;
	private String giftCode;
	private String giftImg;
	private double price;
	private String url;
	public String getProductCode()
	{
		return productCode;
	}
	public void setProductCode(String productCode)
	{
		this.productCode = productCode;
	}
	public String getUrl()
	{
		return url;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}
	public String getBusinServiceClassId()
	{
		return businServiceClassId;
	}
	public void setBusinServiceClassId(String businServiceClassId)
	{
		this.businServiceClassId = businServiceClassId;
	}
	public String getServiceClassName()
	{
		return serviceClassName;
	}
	public void setServiceClassName(String serviceClassName)
	{
		this.serviceClassName = serviceClassName;
	}
	
	public long getScore()
	{
		return score;
	}
	public void setScore(long score)
	{
		this.score = score;
	}
	public String getGiftCode()
	{
		return giftCode;
	}
	public void setGiftCode(String giftCode)
	{
		this.giftCode = giftCode;
	}
	public String getGiftImg()
	{
		return giftImg;
	}
	public void setGiftImg(String giftImg)
	{
		this.giftImg = giftImg;
	}
	public double getPrice()
	{
		return price;
	}
	public void setPrice(double price)
	{
		this.price = price;
	}

}
