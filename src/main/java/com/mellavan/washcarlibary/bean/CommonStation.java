/*
 * Holds one station's details; fields marked @DatabaseField are mapped by ORMLite to table
 * columns, while the flags, lowest score and price, service list, result info and distance live
 * only in memory. Plain getters and setters carry the values, and optKMDistance turns the stored
 * metre distance into display text. The class is Serializable so instances can be written with
 * Java serialization, and the gas and laundry station subclasses share this layout unchanged.
 */
package com.mellavan.washcarlibary.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CommonStation implements Serializable{

	private static final long serialVersionUID = -1901421468312524940L;

	/**
	 * Two in-memory flags that start false; they carry no database annotation, so they are not
	 * stored with the row.
	 */
	private boolean hasUpdateFraction = false;
	private boolean isForceUpdateFraction = false;
	

	
	public boolean isHasUpdateFraction() {
		return hasUpdateFraction;
	}

	public void setHasUpdateFraction(boolean hasUpdateFraction) {
		this.hasUpdateFraction = hasUpdateFraction;
	}

	

	public boolean isForceUpdateFraction() {
		return isForceUpdateFraction;
	}

	public void setForceUpdateFraction(boolean isForceUpdateFraction) {
		this.isForceUpdateFraction = isForceUpdateFraction;
	}

	/**
	 * generatedId lets ORMLite have the database assign id on insert, so a new object's id stays 0
	 * until it has been created.
	 */
	@DatabaseField(generatedId = true)
	private  long id;
	@DatabaseField
	 private String stnid;//加油站编号
	@DatabaseField
	private String stncode;//加油站名
	@DatabaseField
	 private String shortname;//加油站名简称
	@DatabaseField
	private String address;//加油地址
	@DatabaseField
	 private String phone;//电话
	@DatabaseField
	 private String positions;//加油经纬度（调用高德接口返回的格式）
	@DatabaseField
	 private String openstatusString;//营业状态open:营业true/close:打烊
	@DatabaseField
	 private String selfService;//是否支持自助洗车 0:支持 1:不支持(与是否开业没有关系)
	@DatabaseField
	 private String oiltypes;//支持加油的油品
	@DatabaseField
	 private String servicesItem;//支持的服务项目
	@DatabaseField
	 private String hours;//营业时间
	@DatabaseField
	 private String fraction;//用户评分
	@DatabaseField
	 private String picpath;//加油站图片
	@DatabaseField
	 
	 private String orgCodes;
	@DatabaseField
	 private String abbreviation;
	 private long smallestScore;
	 private double smallestPrice;
	 private List<BusinessServices> businessServices;
	 private ResultInfo resultInfo;
	//当前站点到加油站的距离
	 private double distance;
	 
	 
	public long getId() {
		return id;
	}



	public void setId(long id) {
		this.id = id;
	}



	public String getStnid()  {
		return stnid;
	}



	public void setStnid(String stnid) {
		this.stnid = stnid;
	}



	public String getStncode() {
		return stncode;
	}



	public void setStncode(String stncode) {
		this.stncode = stncode;
	}



	public String getShortname() {
		return shortname;
	}



	public void setShortname(String shortname) {
		this.shortname = shortname;
	}



	public String getAddress() {
		return address;
	}



	public void setAddress(String address) {
		this.address = address;
	}



	public String getPhone() {
		return phone;
	}



	public void setPhone(String phone) {
		this.phone = phone;
	}



	public String getPositions() {
		return positions;
	}



	public void setPositions(String positions) {
		this.positions = positions;
	}



	public String getOpenstatusString() {
		return openstatusString;
	}



	public void setOpenstatusString(String openstatusString) {
		this.openstatusString = openstatusString;
	}



	public String getSelfService() {
		return selfService;
	}



	public void setSelfService(String selfService) {
		this.selfService = selfService;
	}



	/**
	 * Static accessor that returns the fixed serialization constant; it does not depend on any
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}



	public double getDistance() {
		return distance;
	}
	
	// 距离按米存储，转换为公里并截取到两位小数
	public String optKMDistance() {
		// Dividing by 1000 gives kilometres; BigDecimal.valueOf with toPlainString keeps the text
		// out of exponent form, so 0.0001 m becomes "0.00000010" instead of "1.0E-7" and ends up
		// as "0.00km".
		double result = distance/1000;
		String dis = BigDecimal.valueOf(result).toPlainString();
		int len = dis.length();
		// Cuts after two fractional digits without rounding: 1234.5 m gives "1.2345", the dot is
		// at index 1, so the cut index is 4 and the text becomes "1.23"; 1999 m gives "1.99", not
		// "2.00".
		if(dis.contains(".")){
			int dis_len = dis.indexOf(".")+3;
			// Text with fewer than two fractional digits is kept as it is: 1500 m gives "1.5",
			// whose length 3 is below the cut index 4, so the result is "1.5km"; 2000 m gives
			// "2.0km".
			if(len - dis_len >=0 ){
				len = dis.indexOf(".")+3;
				dis = dis.substring(0, len);
			}
		}
		// The unit is appended with no space, as in "1.23km".
		return dis + "km";
	}


	public void setDistance(double distance) {
		this.distance = distance;
	}





	public String getOiltypes() {
		return oiltypes;
	}



	public void setOiltypes(String oiltypes) {
		this.oiltypes = oiltypes;
	}



	public String getServicesItem() {
		return servicesItem;
	}



	public void setServicesItem(String servicesItem) {
		this.servicesItem = servicesItem;
	}



	public String getHours() {
		return hours;
	}



	public void setHours(String hours) {
		this.hours = hours;
	}



	

	public String getFraction() {
		return fraction;
	}



	public void setFraction(String fraction) {
		this.fraction = fraction;
	}



	public String getPicpath() {
		return picpath;
	}



	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	

	public String getAbbreviation() {
		return abbreviation;
	}



	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}



	public String getOrgCodes() {
		return orgCodes;
	}



	public void setOrgCodes(String orgCodes) {
		this.orgCodes = orgCodes;
	}



	public long getSmallestScore() {
		return smallestScore;
	}



	public void setSmallestScore(long smallestScore) {
		this.smallestScore = smallestScore;
	}



	public double getSmallestPrice() {
		return smallestPrice;
	}



	public void setSmallestPrice(double smallestPrice) {
		this.smallestPrice = smallestPrice;
	}



	public List<BusinessServices> getBusinessServices() {
		return businessServices;
	}



	public void setBusinessServices(List<BusinessServices> businessServices) {
		this.businessServices = businessServices;
	}



	public ResultInfo getResultInfo() {
		return resultInfo;
	}



	public void setResultInfo(ResultInfo resultInfo) {
		this.resultInfo = resultInfo;
	}



	/**
	 * Includes the in-memory fields as well as the stored ones; the service list and result info
	 * print through their own toString.
	 */
	@Override
	public String toString() {
		return "CommonStation [id=" + id + ", stnid=" + stnid + ", stncode="
				+ stncode + ", shortname=" + shortname + ", address="
				+ address + ", phone=" + phone + ", positions=" + positions
				+ ", openstatusString=" + openstatusString + ", selfService="
				+ selfService + ", oiltypes=" + oiltypes + ", servicesItem="
				+ servicesItem + ", hours=" + hours + ", fraction="
				+ fraction + ", picpath=" + picpath + ", orgCodes=" + orgCodes
				+ ", abbreviation=" + abbreviation + ", smallestScore="
				+ smallestScore + ", smallestPrice=" + smallestPrice
				+ ", businessServices=" + businessServices + ", resultInfo="
				+ resultInfo + ", distance=" + distance
				+ ", hasUpdateFraction=" + hasUpdateFraction
				+ ", isForceUpdateFraction=" + isForceUpdateFraction + "]";
	}



	
	

}
