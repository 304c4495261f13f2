/*
 * Carries a fixed set of text and date fields through an implicit no-argument constructor and
 * plain getter/setter pairs. No method validates, converts or derives anything, so each getter
 * returns exactly what its setter last stored, or null if nothing was stored. It implements
 * Serializable with a fixed serialVersionUID, and every field type, String or Date, is itself
 * serializable, so whole instances can pass through Java serialization.
 */
package com.mellavan.washcarlibary.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * There is no equals or hashCode override, so instances with identical fields are distinct keys in
 * hash-based collections.
 */
public class ResultInfo implements Serializable {
	/**
	 * A fixed UID keeps serialized instances readable after compatible edits such as adding a
	 * field; changing the number makes data serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1235247276426343303L;
	/**
	 * The four Date fields are mutable objects stored and returned by reference, so a caller that
	 * changes a Date it passed in, or one it got back, changes this instance too.
	 */
	private Date begintime;
	private String buAddress;
	private String buListLogo;
	private String buabbr;
	private String buattr;
	private String buclass;
	private String bucode;
	private String buid;
	private String buname;
	private String buscale;
	private String bustatus;
	private String bustnlogo;
	private String butype;
	private String buzone;
	private Date createdate;
	private String creator;
	private Date endtime;
	private String mobilephone;
	private String preContent;
	/**
	 * sorts is a String, so any ordering a caller builds on it compares text: "10" sorts before
	 * "9".
	 */
	private String sorts;
	private String status;
	private String tenaOrgTypeCode;
	private String tenantid;
	private Date updatetime;
	private String updateuser;

	/**
	 * Returns the stored Date itself rather than a copy, and null until setBegintime is called.
	 */
	public Date getBegintime() {
		return begintime;
	}

	public void setBegintime(Date begintime) {
		this.begintime = begintime;
	}

	public String getBuAddress() {
		return buAddress;
	}

	public void setBuAddress(String buAddress) {
		this.buAddress = buAddress;
	}

	public String getBuListLogo() {
		return buListLogo;
	}

	public void setBuListLogo(String buListLogo) {
		this.buListLogo = buListLogo;
	}

	public String getBuabbr() {
		return buabbr;
	}

	public void setBuabbr(String buabbr) {
		this.buabbr = buabbr;
	}

	public String getBuattr() {
		return buattr;
	}

	public void setBuattr(String buattr) {
		this.buattr = buattr;
	}

	public String getBuclass() {
		return buclass;
	}

	public void setBuclass(String buclass) {
		this.buclass = buclass;
	}

	public String getBucode() {
		return bucode;
	}

	public void setBucode(String bucode) {
		this.bucode = bucode;
	}

	public String getBuid() {
		return buid;
	}

	public void setBuid(String buid) {
		this.buid = buid;
	}

	public String getBuname() {
		return buname;
	}

	public void setBuname(String buname) {
		this.buname = buname;
	}

	public String getBuscale() {
		return buscale;
	}

	public void setBuscale(String buscale) {
		this.buscale = buscale;
	}

	public String getBustatus() {
		return bustatus;
	}

	public void setBustatus(String bustatus) {
		this.bustatus = bustatus;
	}

	public String getBustnlogo() {
		return bustnlogo;
	}

	public void setBustnlogo(String bustnlogo) {
		this.bustnlogo = bustnlogo;
	}

	public String getButype() {
		return butype;
	}

	public void setButype(String butype) {
		this.butype = butype;
	}

	public String getBuzone() {
		return buzone;
	}

	public void setBuzone(String buzone) {
		this.buzone = buzone;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getEndtime() {
		return endtime;
	}

	/**
	 * Nothing checks that endtime falls after begintime; the two are set independently and either
	 * may be null.
	 */
	public void setEndtime(Date endtime) {
		this.endtime = endtime;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getPreContent() {
		return preContent;
	}

	public void setPreContent(String preContent) {
		this.preContent = preContent;
	}

	public String getSorts() {
		return sorts;
	}

	public void setSorts(String sorts) {
		this.sorts = sorts;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTenaOrgTypeCode() {
		return tenaOrgTypeCode;
	}

	public void setTenaOrgTypeCode(String tenaOrgTypeCode) {
		this.tenaOrgTypeCode = tenaOrgTypeCode;
	}

	public String getTenantid() {
		return tenantid;
	}

	public void setTenantid(String tenantid) {
		this.tenantid = tenantid;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	public String getUpdateuser() {
		return updateuser;
	}

	public void setUpdateuser(String updateuser) {
		this.updateuser = updateuser;
	}

	
}
