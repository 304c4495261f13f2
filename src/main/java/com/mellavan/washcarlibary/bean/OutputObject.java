/*
 * Holds a flat set of text fields and one list of BillListObject, with a getter and a setter for
 * every field. Nothing is computed or checked on the way in. A caller fills an instance through
 * the setters, or inside this package through the package-private fields directly, and reads it
 * back through the getters. Only getLeftJfTotal and getAvailablescore change what they return,
 * turning an empty string into "0". No constructor is declared, so the implicit no-argument one
 * leaves every field null until it is set.
 */
package com.mellavan.washcarlibary.bean;

import java.util.List;

/**
 * There is no equals, hashCode or toString override, so two instances with identical field values
 * are unequal under equals, and collections treat them by identity.
 */
public class OutputObject {
    /**
     * Fields from here down to BillList have no access modifier, so any class in this package can
     * read and write them directly; a direct read of LeftJfTotal skips getLeftJfTotal and can
     * still see an empty string.
     */
    String CardTypeName;
    String CardTypeCode;
    String Http;
    String CardFaceNo;
    String GenType;
    String Birthday;
    String Gender;
    String Degree;
    String Nationality;
    String Duty;
    String Company;
    String Address;
    String PostCode;
    String Telphone;
    String Mobile;
    String Mailaddr;
    String VipCardNo;// 卡号
    /**
     * Totals like this one are stored as text, not numbers, so a caller must parse them itself and
     * handle null, an empty string or non-numeric text; nothing here checks the format.
     */
    String JfTotal;
    String FlTotal;
    String Remark;
    String Resume;
    String BillNo;
    String inputEmail;
    String SsTotal;
    String MrgStatus;
    String HaveChild;
    String MFlJfTotal;
    String ExpiredJf;
    String MAddJfTotal;
    String ReWardJf;
    String OnLineChangeJf;
    String OilConsumeJf;
    String RealJf;
    String OrgCode;
    String OrgName;
    String pxDate;
    String SrCode;
    String cardFaceMember;
    String UDP5;
    String VIPName;
    String CertNo;
    String mobileNum;
    String CustNo;
    String PrjName;
    String PrjCode;
    String FlJfTotal;
    String LeftJfTotal;
    String BalanceJFTotal;
    String JzDate;
    String TruckNo;
    /**
     * The list reference is stored and returned as given, with no copy, so changes made through
     * the list from getBillList are seen by every holder of that reference; it stays null until
     * setBillList is called.
     */
    List<BillListObject>  BillList;
    /**
     * Fields from here on are private and reachable only through the accessors below, unlike the
     * package-private group above.
     */
    private String accountid;
    private String availablescore;
    private String greezescore;
    private String maddscore;
    private String mdecreasescore;
    private String overduescore;
    private String score;
    private String presentscore;
    /**
     * These status fields are strings, so callers must compare them with equals rather than ==;
     * null comes back both when a field was never set and when it was set to null.
     */
    private String result_code;
    private String result_msg;
    private String return_code;
    private String dynamictype;   // "动态类型”
    private String dynamictypedesc; //”动态类型描述”






    private String activitytypedesc;  //"活动类型名".
    private String createdate; //"创建日期"
    private String activitytype;  //"活动(规则)类型"
    private String stnname;  //"积分发生主体名称".
    private String scorevalue; //"变动积分值".

    /**
     * Returned exactly as set, including null or an empty string; unlike getAvailablescore, no "0"
     * default is applied.
     */
    public String getScorevalue() {
        return scorevalue;
    }

    public void setScorevalue(String scorevalue) {
        this.scorevalue = scorevalue;
    }

    public String getGenType() {
        return GenType;
    }

    /**
     * Setters for the capital-letter fields assign without this. because the parameter differs
     * from the field only in the case of its first letter; renaming a parameter to match its field
     * exactly would make the line a self-assignment, and the field would never change.
     */
    public void setGenType(String genType) {
        GenType = genType;
    }

    public String getPrjCode() {
        return PrjCode;
    }

    public void setPrjCode(String prjCode) {
        PrjCode = prjCode;
    }

    public String getPrjName() {
        return PrjName;
    }

    public void setPrjName(String prjName) {
        PrjName = prjName;
    }

    public String getOrgCode() {
        return OrgCode;
    }

    public void setOrgCode(String orgCode) {
        OrgCode = orgCode;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public String getPxDate() {
        return pxDate;
    }

    /**
     * The parameter pDate and the field pxDate have different names; the this. prefix makes the
     * assignment target the field either way.
     */
    public void setPxDate(String pDate) {
        this.pxDate = pDate;
    }

    public String getSsTotal() {
        return SsTotal;
    }

    public void setSsTotal(String ssTotal) {
        SsTotal = ssTotal;
    }

    /**
     * No empty-string default here: an empty JfTotal comes back as "", while the similar
     * getLeftJfTotal maps it to "0".
     */
    public String getJfTotal() {
        return JfTotal;
    }

    public void setJfTotal(String jfTotal) {
        JfTotal = jfTotal;
    }

    public String getJzDate() {
        return JzDate;
    }

    public void setJzDate(String jzDate) {
        JzDate = jzDate;
    }

    public String getFlTotal() {
        return FlTotal;
    }

    public void setFlTotal(String flTotal) {
        FlTotal = flTotal;
    }


    public String getCardFaceNo() {
        return CardFaceNo;
    }

    public void setCardFaceNo(String cardFaceNo) {
        CardFaceNo = cardFaceNo;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getDuty() {
        return Duty;
    }

    public void setDuty(String duty) {
        Duty = duty;
    }

    public String getTruckNo() {
        return TruckNo;
    }

    public void setTruckNo(String truckNo) {
        TruckNo = truckNo;
    }

    public String getResume() {
        return Resume;
    }

    public void setResume(String resume) {
        Resume = resume;
    }

    public String getHttp() {
        return Http;
    }

    public void setHttp(String http) {
        Http = http;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDegree() {
        return Degree;
    }

    public void setDegree(String degree) {
        Degree = degree;
    }

    public String getMrgStatus() {
        return MrgStatus;
    }

    public void setMrgStatus(String mrgStatus) {
        MrgStatus = mrgStatus;
    }

    public String getHaveChild() {
        return HaveChild;
    }

    public void setHaveChild(String haveChild) {
        HaveChild = haveChild;
    }

    public String getSrCode() {
        return SrCode;
    }

    public void setSrCode(String srCode) {
        SrCode = srCode;
    }

    public String getUDP5() {
        return UDP5;
    }

    public void setUDP5(String udp5) {
        UDP5 = udp5;
    }


    public String getCustNo() {
        return CustNo;
    }

    public void setCustNo(String custNo) {
        CustNo = custNo;
    }

    public String getInputEmail() {
        return inputEmail;
    }

    public void setInputEmail(String inputEmail) {
        this.inputEmail = inputEmail;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getCardFaceMember() {
        return cardFaceMember;
    }

    public void setCardFaceMember(String cardFaceMember) {
        this.cardFaceMember = cardFaceMember;
    }

    public String getVipCardNo() {
        return VipCardNo;
    }

    public void setVipCardNo(String vipCardNo) {
        VipCardNo = vipCardNo;
    }

    public String getCardTypeCode() {
        return CardTypeCode;
    }

    public void setCardTypeCode(String cardTypeCode) {
        CardTypeCode = cardTypeCode;
    }

    public String getCardTypeName() {
        return CardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        CardTypeName = cardTypeName;
    }

    public String getVIPName() {
        return VIPName;
    }

    public void setVIPName(String vIPName) {
        VIPName = vIPName;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getMailaddr() {
        return Mailaddr;
    }

    public void setMailaddr(String mailaddr) {
        Mailaddr = mailaddr;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }

    /**
     * Email is declared further down, after its accessors; Java lets methods use a field declared
     * later in the class, so its position has no effect on behaviour.
     */
    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getTelphone() {
        return Telphone;
    }

    public void setTelphone(String telphone) {
        Telphone = telphone;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    /**
     * Package-private like the fields at the top of the class, so other classes in this package
     * can read and write it directly.
     */
    String Email;

    public String getLeftJfTotal() {
        // Maps only the exact empty string to "0": with LeftJfTotal = "" it returns "0", with
        // "120" it returns "120", and with null it returns null because "".equals(null) is false;
        // a blank value such as " " is also returned unchanged. Writing "".equals(x) rather than
        // x.equals("") keeps a null field from throwing NullPointerException.
        return "".equals(LeftJfTotal)?"0":LeftJfTotal;
    }

    public void setLeftJfTotal(String leftJfTotal) {
        // Stores the value unchanged, so an empty string is kept as empty and becomes "0" only
        // when read through getLeftJfTotal.
        LeftJfTotal = leftJfTotal;
    }

    public String getMAddJfTotal() {
        return MAddJfTotal;
    }

    public void setMAddJfTotal(String mAddJfTotal) {
        MAddJfTotal = mAddJfTotal;
    }

    public String getMFlJfTotal() {
        return MFlJfTotal;
    }

    public void setMFlJfTotal(String mFlJfTotal) {
        MFlJfTotal = mFlJfTotal;
    }

    public String getExpiredJf() {
        return ExpiredJf;
    }

    public void setExpiredJf(String expiredJf) {
        ExpiredJf = expiredJf;
    }

    public String getReWardJf() {
        return ReWardJf;
    }

    public void setReWardJf(String reWardJf) {
        ReWardJf = reWardJf;
    }

    public String getOnLineChangeJf() {
        return OnLineChangeJf;
    }

    public void setOnLineChangeJf(String onLineChangeJf) {
        OnLineChangeJf = onLineChangeJf;
    }

    public String getOilConsumeJf() {
        return OilConsumeJf;
    }

    public void setOilConsumeJf(String oilConsumeJf) {
        OilConsumeJf = oilConsumeJf;
    }

    public String getRealJf() {
        return RealJf;
    }

    public void setRealJf(String realJf) {
        RealJf = realJf;
    }

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String billNo) {
        BillNo = billNo;
    }

    public String getFlJfTotal() {
        return FlJfTotal;
    }

    public void setFlJfTotal(String flJfTotal) {
        FlJfTotal = flJfTotal;
    }

    public String getBalanceJFTotal() {
        return BalanceJFTotal;
    }

    public void setBalanceJFTotal(String balanceJFTotal) {
        BalanceJFTotal = balanceJFTotal;
    }

    public String getCertNo() {
        return CertNo;
    }

    public void setCertNo(String certNo) {
        CertNo = certNo;
    }

    public List<BillListObject> getBillList() {
        return BillList;
    }

    public void setBillList(List<BillListObject> billList) {
        BillList = billList;
    }

    public String getAccountid() {
        return accountid;
    }
    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }
    public String getAvailablescore() {
        // Same rule as getLeftJfTotal: "" becomes "0", while null, " " and any other text, for
        // example "35", are returned as stored.
        return "".equals(availablescore)?"0":availablescore;
    }
    public void setAvailablescore(String availablescore) {
        this.availablescore = availablescore;
    }
    public String getGreezescore() {
        // Returned with no "0" default, unlike getAvailablescore, so an empty string here reaches
        // the caller as it is.
        return greezescore;
    }
    public void setGreezescore(String greezescore) {
        this.greezescore = greezescore;
    }
    public String getMaddscore() {
        return maddscore;
    }
    public void setMaddscore(String maddscore) {
        this.maddscore = maddscore;
    }
    public String getMdecreasescore() {
        return mdecreasescore;
    }
    public void setMdecreasescore(String mdecreasescore) {
        this.mdecreasescore = mdecreasescore;
    }
    public String getOverduescore() {
        return overduescore;
    }
    public void setOverduescore(String overduescore) {
        this.overduescore = overduescore;
    }
    public String getScore() {
        return score;
    }
    public void setScore(String score) {
        this.score = score;
    }

    public String getPresentscore() {
        return presentscore;
    }
    public void setPresentscore(String presentscore) {
        this.presentscore = presentscore;
    }
    /**
     * The underscore in the field name carries over into the accessor names, such as
     * getResult_code, so these accessors do not follow the camel-case form used elsewhere in the
     * class.
     */
    public String getResult_code() {
        return result_code;
    }
    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }
    public String getResult_msg() {
        return result_msg;
    }
    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }
    public String getReturn_code() {
        return return_code;
    }
    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }
    public String getDynamictype() {
        return dynamictype;
    }

    public void setDynamictype(String dynamictype) {
        this.dynamictype = dynamictype;
    }

    public String getActivitytypedesc() {
        return activitytypedesc;
    }

    public void setActivitytypedesc(String activitytypedesc) {
        this.activitytypedesc = activitytypedesc;
    }

    /**
     * Kept as a String, so no date parsing or format check happens here; the createdate field in
     * ResultInfo is a java.util.Date instead, and the two are not interchangeable.
     */
    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getActivitytype() {
        return activitytype;
    }

    public void setActivitytype(String activitytype) {
        this.activitytype = activitytype;
    }

    public String getStnname() {
        return stnname;
    }

    public void setStnname(String stnname) {
        this.stnname = stnname;
    }

    public String getDynamictypedesc() {
        return dynamictypedesc;
    }

    public void setDynamictypedesc(String dynamictypedesc) {
        this.dynamictypedesc = dynamictypedesc;
    }


}
