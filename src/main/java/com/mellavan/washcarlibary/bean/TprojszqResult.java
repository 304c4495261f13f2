/*
 * Holds text fields and three Double values with getter/setter pairs, and implements Serializable
 * under a fixed serialVersionUID. Nothing is computed, so every value comes back exactly as set,
 * possibly null.
 */
package com.mellavan.washcarlibary.bean;

import java.io.Serializable;

public class TprojszqResult implements Serializable{
	private static final long serialVersionUID = -5753424809157909919L;
	/**
	 * createdatestr and opetime hold times as plain text, with no parsing or format check.
	 */
	private String createdatestr;
	private String guid;
	private String opetime;
	private String sinopecnodeno;
	private String sinopecnodeno_cn;
	/**
	 * price, litter and amount are boxed Double, so each can be null, and unboxing a null into a
	 * double throws NullPointerException; nothing here relates the three values to each other.
	 */
	private Double price;
	private Double litter;
	private Double amount;
	private String stnid;

	public String getCreatedatestr() {
		return createdatestr;
	}
	public void setCreatedatestr(String createdatestr) {
		this.createdatestr = createdatestr;
	}
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public String getOpetime() {
		return opetime;
	}
	public void setOpetime(String opetime) {
		this.opetime = opetime;
	}
	public String getSinopecnodeno() {
		return sinopecnodeno;
	}
	public void setSinopecnodeno(String sinopecnodeno) {
		this.sinopecnodeno = sinopecnodeno;
	}
	public String getSinopecnodeno_cn() {
		return sinopecnodeno_cn;
	}
	public void setSinopecnodeno_cn(String sinopecnodeno_cn) {
		this.sinopecnodeno_cn = sinopecnodeno_cn;
	}
	public Double getPrice() {
		return price;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public Double getLitter() {
		return litter;
	}
	public void setLitter(Double litter) {
		this.litter = litter;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getStnid() {
		return stnid;
	}

	public void setStnid(String stnid) {
		this.stnid = stnid;
	}
}
