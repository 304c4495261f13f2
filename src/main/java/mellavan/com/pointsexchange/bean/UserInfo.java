/*
 * Holds a user profile as mutable fields with getters and setters. The class is Serializable, so
 * Java object serialization can write and restore it, and toString dumps the field values as one
 * string. Every getter except getMobilephone returns the stored value unchanged; getMobilephone
 * maps null to an empty string. mobilephone and mobile are separate fields that nothing here keeps
 * in step. No constructor is declared, so the implicit public no-argument constructor leaves
 * strings null and ints 0.
 */
package mellavan.com.pointsexchange.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class
 * structure. Adding, removing or retyping a field changes that value, and earlier serialized
 * instances then fail to deserialize with InvalidClassException.
 */
public class UserInfo implements Serializable{

    /**
     * All fields are Strings or ints, both serializable, so default serialization covers every
     * field without custom writeObject or readObject code.
     */
    private String address;
    private int approved;
    private String begintime;
    private String buid;
    private String cardtypeid;
    private String carnum;
    private String certnum;
    private String certtype;
    private String children;
    private String cityid;
    /**
     * createdate, updatetime, begintime and endtime are strings here, not the long timestamps used
     * by the Parcelable beans. No parsing or format check happens in this class.
     */
    private String createdate;
    private String creator;
    private String education;
    private String endtime;
    private int fattr;
    private int isapproved;
    private int isused;
    private String matrimony;
    private String memcardnum;
    private String memdetid;
    /**
     * Int fields such as mintegral, totalpay and winBalance read 0 when never set, which cannot be
     * told apart from a real 0.
     */
    private int mintegral;
    private String mlevelid;
    private String monincome;
    private String name;
    private String occupation;
    private String postcode;
    private String provid;
    private String mobilephone; // 手机号码
    private int sattr;
    private String sex;
    private int sorts;
    private int status;
    private String tenantid;
    private int totalpay;
    private String unitname;
    private String updatetime;
    private String updateuser;
    private String userid;
    private int winBalance;
    private String memcardnum2;

    /**
     * A String rather than a boolean, so the setter accepts any text, including null. Callers
     * comparing it need equals and their own null handling.
     */
    private String isAutoLogin;
    private String userPwd;
    /**
     * Independent of mobilephone: setMobile has no effect on what getMobilephone returns, and
     * setMobilephone has no effect on getMobile.
     */
    private String mobile;
    private String memHeadImgUrl;

    public String getMobilephone() {
        // Replaces null with an empty string, so callers can call length() or concatenate without
        // a null check. On a fresh object this returns "" while getMobile() returns null.
        return mobilephone==null ? "" : mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        // Stores null as given; the empty-string substitution happens only on read, so the field
        // itself can still be null.
        this.mobilephone = mobilephone;
    }

    @Override
    public String toString() {
        // Concatenates fields in declaration order. Strings are wrapped in single quotes and ints
        // are left bare, so an unset name prints as name='null' and an unset approved prints as
        // approved=0. mobilephone is the one field not included, so two objects that differ only
        // there produce the same string.
        return "UserInfo{" +
                "address='" + address + '\'' +
                ", approved=" + approved +
                ", begintime='" + begintime + '\'' +
                ", buid='" + buid + '\'' +
                ", cardtypeid='" + cardtypeid + '\'' +
                ", carnum='" + carnum + '\'' +
                ", certnum='" + certnum + '\'' +
                ", certtype='" + certtype + '\'' +
                ", children='" + children + '\'' +
                ", cityid='" + cityid + '\'' +
                ", createdate='" + createdate + '\'' +
                ", creator='" + creator + '\'' +
                ", education='" + education + '\'' +
                ", endtime='" + endtime + '\'' +
                ", fattr=" + fattr +
                ", isapproved=" + isapproved +
                ", isused=" + isused +
                ", matrimony='" + matrimony + '\'' +
                ", memcardnum='" + memcardnum + '\'' +
                ", memdetid='" + memdetid + '\'' +
                ", mintegral=" + mintegral +
                ", mlevelid='" + mlevelid + '\'' +
                ", monincome='" + monincome + '\'' +
                ", name='" + name + '\'' +
                ", occupation='" + occupation + '\'' +
                ", postcode='" + postcode + '\'' +
                ", provid='" + provid + '\'' +
                ", sattr=" + sattr +
                ", sex='" + sex + '\'' +
                ", sorts=" + sorts +
                ", status=" + status +
                ", tenantid='" + tenantid + '\'' +
                ", totalpay=" + totalpay +
                ", unitname='" + unitname + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", updateuser='" + updateuser + '\'' +
                ", userid='" + userid + '\'' +
                ", winBalance=" + winBalance +
                ", memcardnum2='" + memcardnum2 + '\'' +
                ", isAutoLogin='" + isAutoLogin + '\'' +
                ", userPwd='" + userPwd + '\'' +
                ", mobile='" + mobile + '\'' +
                ", memHeadImgUrl='" + memHeadImgUrl + '\'' +
                '}';
    }

    public String getAddress() {
        return address;
    }

    /**
     * Setters here store the argument as given, with no trimming, validation or null substitution.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * approved and isapproved are two separate ints; setting one leaves the other unchanged.
     */
    public int getApproved() {
        return approved;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getCardtypeid() {
        return cardtypeid;
    }

    public void setCardtypeid(String cardtypeid) {
        this.cardtypeid = cardtypeid;
    }

    public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public String getCertnum() {
        return certnum;
    }

    public void setCertnum(String certnum) {
        this.certnum = certnum;
    }

    public String getCerttype() {
        return certtype;
    }

    public void setCerttype(String certtype) {
        this.certtype = certtype;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getFattr() {
        return fattr;
    }

    public void setFattr(int fattr) {
        this.fattr = fattr;
    }

    public int getIsapproved() {
        return isapproved;
    }

    public void setIsapproved(int isapproved) {
        this.isapproved = isapproved;
    }

    public int getIsused() {
        return isused;
    }

    public void setIsused(int isused) {
        this.isused = isused;
    }

    public String getMatrimony() {
        return matrimony;
    }

    public void setMatrimony(String matrimony) {
        this.matrimony = matrimony;
    }

    /**
     * memcardnum and memcardnum2 are distinct fields with their own accessors, and neither setter
     * touches the other.
     */
    public String getMemcardnum() {
        return memcardnum;
    }

    public void setMemcardnum(String memcardnum) {
        this.memcardnum = memcardnum;
    }

    public String getMemdetid() {
        return memdetid;
    }

    public void setMemdetid(String memdetid) {
        this.memdetid = memdetid;
    }

    public int getMintegral() {
        return mintegral;
    }

    public void setMintegral(int mintegral) {
        this.mintegral = mintegral;
    }

    public String getMlevelid() {
        return mlevelid;
    }

    public void setMlevelid(String mlevelid) {
        this.mlevelid = mlevelid;
    }

    public String getMonincome() {
        return monincome;
    }

    public void setMonincome(String monincome) {
        this.monincome = monincome;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getProvid() {
        return provid;
    }

    public void setProvid(String provid) {
        this.provid = provid;
    }

    public int getSattr() {
        return sattr;
    }

    public void setSattr(int sattr) {
        this.sattr = sattr;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSorts() {
        return sorts;
    }

    public void setSorts(int sorts) {
        this.sorts = sorts;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTenantid() {
        return tenantid;
    }

    public void setTenantid(String tenantid) {
        this.tenantid = tenantid;
    }

    public int getTotalpay() {
        return totalpay;
    }

    public void setTotalpay(int totalpay) {
        this.totalpay = totalpay;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUpdateuser() {
        return updateuser;
    }

    public void setUpdateuser(String updateuser) {
        this.updateuser = updateuser;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getWinBalance() {
        return winBalance;
    }

    public void setWinBalance(int winBalance) {
        this.winBalance = winBalance;
    }

    public String getMemcardnum2() {
        return memcardnum2;
    }

    public void setMemcardnum2(String memcardnum2) {
        this.memcardnum2 = memcardnum2;
    }

    /**
     * Returns the stored string, or null if it was never set; unlike getMobilephone, there is no
     * empty-string fallback.
     */
    public String getIsAutoLogin() {
        return isAutoLogin;
    }

    public void setIsAutoLogin(String isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    /**
     * Returns null when unset, unlike getMobilephone, which returns "" in that case.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMemHeadImgUrl() {
        return memHeadImgUrl;
    }

    public void setMemHeadImgUrl(String memHeadImgUrl) {
        this.memHeadImgUrl = memHeadImgUrl;
    }
}
