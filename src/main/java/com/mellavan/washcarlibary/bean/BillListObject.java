package com.mellavan.washcarlibary.bean;

import java.util.List;

/**
 * Bill entry holding member details and its gift list; sorts by bill number in descending order.
 */
public class BillListObject implements Comparable<BillListObject>{

	String BillNo;//	大客户编号	大客户编号	大客户编号	大客户编号	String	可 
	String VipCardNo;//	会员卡编号	美食卡	会员卡编号	String	可
	String VipName;//	会员名称	会员名称	String	可
	String PostCode;//	邮政编码	邮政编码	邮政编码	String	否
	String Mailaddr;//	邮寄地址	邮寄地址	邮寄地址	String	否
	String Mobile;//	移动电话	手机号	移动电话	String	可
	String SinopecCardNo;//	中石化全渠道代码	中石化全渠道代码	String	可 
	String PrjCode;//渠道项目代码	渠道项目代码	渠道项目代码	String	否
	String OrgCode;//	组织代码		String	否 
	String LrUserCode;//	操作人				String	否
	String Remark;//	备注	备注	备注	String	否 
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show here; may
	 * be null.
	 */
	List<Gift> lists;
	public String getBillNo() {
		return BillNo;
	}
	public void setBillNo(String billNo) {
		BillNo = billNo;
	}
	public String getVipCardNo() {
		return VipCardNo;
	}
	public void setVipCardNo(String vipCardNo) {
		VipCardNo = vipCardNo;
	}
	public String getVipName() {
		return VipName;
	}
	public void setVipName(String vipName) {
		VipName = vipName;
	}
	public String getPostCode() {
		return PostCode;
	}
	public void setPostCode(String postCode) {
		PostCode = postCode;
	}
	public String getMailaddr() {
		return Mailaddr;
	}
	public void setMailaddr(String mailaddr) {
		Mailaddr = mailaddr;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public String getSinopecCardNo() {
		return SinopecCardNo;
	}
	public void setSinopecCardNo(String sinopecCardNo) {
		SinopecCardNo = sinopecCardNo;
	}
	public String getPrjCode() {
		return PrjCode;
	}
	public void setPrjCode(String prjCode) {
		PrjCode = prjCode;
	}
	public String getOrgCode() {
		return OrgCode;
	}
	public void setOrgCode(String orgCode) {
		OrgCode = orgCode;
	}
	public String getLrUserCode() {
		return LrUserCode;
	}
	public void setLrUserCode(String lrUserCode) {
		LrUserCode = lrUserCode;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}

	public List<Gift> getLists() {
		return lists;
	}
	public void setLists(List<Gift> lists) {
		this.lists = lists;
	}
	@Override
	public String toString() {
		return "BillListObject [BillNo=" + BillNo + ", VipCardNo=" + VipCardNo
				+ ", VipName=" + VipName + ", PostCode=" + PostCode
				+ ", Mailaddr=" + Mailaddr + ", Mobile=" + Mobile
				+ ", SinopecCardNo=" + SinopecCardNo + ", PrjCode=" + PrjCode
				+ ", OrgCode=" + OrgCode + ", LrUserCode=" + LrUserCode
				+ ", Remark=" + Remark + ", lists=" + lists + "]";
	}
	@Override
	public int compareTo(BillListObject another) {
		// Reversed operands give descending BillNo order, e.g. "B2" sorts before "B1". A null
		// argument counts as equal; a null BillNo on either side throws NullPointerException.
		return another!=null?another.getBillNo().compareTo(this.BillNo):0;
	}

	
}
