/*
 * Holds one gift entry as seven text fields. They are filled either through the no-argument
 * constructor and setters, or all at once through the full constructor. BillListObject keeps a
 * list of these entries.
 */
package com.mellavan.washcarlibary.bean;

public class Gift {

	private String GiftName;//	礼品名称	礼品名称	礼品名称	String	可 
	private String GiftCode;//	礼品代码	硒鼓防伪卡	湖南代码	String	否
	/**
	 * Count and points are held as text, so any arithmetic needs parsing first, and a non-numeric
	 * value is not rejected here.
	 */
	private String GiftCount;//	礼品数量	1	礼品数量	Int	否
	private String GiftId;//	礼品ID	001	礼品ID	String	可
	private String GiftImg;//	礼品小图			String	否
	private String GiftPoint;//	礼品积分			String	否
	private String SupplierInfo;//	礼品供应商	礼品供应商	礼品供应商	String	否
	
	/**
	 * Leaves every field null so that values can be set one by one.
	 */
	public Gift() {
	}

	/**
	 * Arguments follow the field order: name, code, count, id, image, point, supplier. Since all
	 * are strings, swapping two of them still compiles.
	 */
	public Gift(String giftName, String giftCode, String giftCount,
			String giftId, String giftImg, String giftPoint,
			String supplierInfo) {
		GiftName = giftName;
		GiftCode = giftCode;
		GiftCount = giftCount;
		GiftId = giftId;
		GiftImg = giftImg;
		GiftPoint = giftPoint;
		SupplierInfo = supplierInfo;
	}

	public String getGiftName() {
		return GiftName;
	}

	public void setGiftName(String giftName) {
		GiftName = giftName;
	}

	public String getGiftCode() {
		return GiftCode;
	}

	public void setGiftCode(String giftCode) {
		GiftCode = giftCode;
	}

	public String getGiftCount() {
		return GiftCount;
	}

	public void setGiftCount(String giftCount) {
		GiftCount = giftCount;
	}

	public String getGiftId() {
		return GiftId;
	}

	public void setGiftId(String giftId) {
		GiftId = giftId;
	}

	public String getGiftImg() {
		return GiftImg;
	}

	public void setGiftImg(String giftImg) {
		GiftImg = giftImg;
	}

	public String getGiftPoint() {
		return GiftPoint;
	}

	public void setGiftPoint(String giftPoint) {
		GiftPoint = giftPoint;
	}

	public String getSupplierInfo() {
		return SupplierInfo;
	}

	public void setSupplierInfo(String supplierInfo) {
		SupplierInfo = supplierInfo;
	}
	
	
}
