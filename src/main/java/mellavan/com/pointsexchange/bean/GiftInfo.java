/*
 * Holds one gift record as plain fields with getters and setters, and moves it through Android
 * Parcels. writeToParcel writes the fields out in a fixed sequence. CREATOR rebuilds an object by
 * passing the Parcel to the protected constructor, which reads the fields back in that same
 * sequence. The Parcel stores no tags or field names, so the write and read lists must stay
 * aligned field for field and type for type. A new field needs its write and its read inserted at
 * the same position. Because only the Parcel constructor is declared, Java supplies no no-argument
 * constructor.
 */
package mellavan.com.pointsexchange.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftInfo implements Parcelable {
    private String accountID;
    private int channel;
    private String classCode;
    private long createdate;
    private String creator;
    private String giftCode;
    private String giftDetailContent;
    private String giftDetailURL;
    private String giftExchangeId;
    private String giftName;
    private int giftPoint;
    private int giftPointNow;
    private int isEntityCard;
    private int isIssue;
    private int isRecomm;
    private int isTop;
    private String picPath;
    private int sorts;
    private int status;
    private String supplierInfo;
    private String swtid;
    private String tenantId;
    private String updateUser;
    private long updatetime;

    /**
     * Reads the 24 fields in exactly the order writeToParcel wrote them: strings with readString,
     * ints with readInt, and createdate and updatetime with readLong. If one read used the wrong
     * type or position, every later read would start at the wrong offset and assign values to the
     * wrong fields.
     */
    protected GiftInfo(Parcel in) {
        accountID = in.readString();
        channel = in.readInt();
        classCode = in.readString();
        createdate = in.readLong();
        creator = in.readString();
        giftCode = in.readString();
        giftDetailContent = in.readString();
        giftDetailURL = in.readString();
        giftExchangeId = in.readString();
        giftName = in.readString();
        giftPoint = in.readInt();
        giftPointNow = in.readInt();
        isEntityCard = in.readInt();
        isIssue = in.readInt();
        isRecomm = in.readInt();
        isTop = in.readInt();
        picPath = in.readString();
        sorts = in.readInt();
        status = in.readInt();
        supplierInfo = in.readString();
        swtid = in.readString();
        tenantId = in.readString();
        updateUser = in.readString();
        updatetime = in.readLong();
    }

    /**
     * Parcelable requires this public static final field to be named CREATOR, because
     * unmarshalling looks it up by that name. Renaming it or making it non-static breaks reading
     * GiftInfo back from a Parcel.
     */
    public static final Creator<GiftInfo> CREATOR = new Creator<GiftInfo>() {
        @Override
        public GiftInfo createFromParcel(Parcel in) {
            // Hands the whole Parcel to the constructor, so the read order is defined in one place
            // only.
            return new GiftInfo(in);
        }

        @Override
        public GiftInfo[] newArray(int size) {
            // Returns an array of the requested length with every slot null; it is used when a
            // typed array of GiftInfo is read from a Parcel.
            return new GiftInfo[size];
        }
    };

    public String getAccountID() {
        return accountID;
    }

    /**
     * Setters store the argument as given, with no checks. A null string or a negative int is kept
     * and later written to the Parcel unchanged.
     */
    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public String getGiftDetailContent() {
        return giftDetailContent;
    }

    public void setGiftDetailContent(String giftDetailContent) {
        this.giftDetailContent = giftDetailContent;
    }

    public String getGiftDetailURL() {
        return giftDetailURL;
    }

    public void setGiftDetailURL(String giftDetailURL) {
        this.giftDetailURL = giftDetailURL;
    }

    public String getGiftExchangeId() {
        return giftExchangeId;
    }

    public void setGiftExchangeId(String giftExchangeId) {
        this.giftExchangeId = giftExchangeId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * giftPoint and giftPointNow are independent ints; setting one never changes the other.
     */
    public int getGiftPoint() {
        return giftPoint;
    }

    public void setGiftPoint(int giftPoint) {
        this.giftPoint = giftPoint;
    }

    public int getGiftPointNow() {
        return giftPointNow;
    }

    public void setGiftPointNow(int giftPointNow) {
        this.giftPointNow = giftPointNow;
    }

    public int getIsEntityCard() {
        return isEntityCard;
    }

    public void setIsEntityCard(int isEntityCard) {
        this.isEntityCard = isEntityCard;
    }

    public int getIsIssue() {
        return isIssue;
    }

    public void setIsIssue(int isIssue) {
        this.isIssue = isIssue;
    }

    public int getIsRecomm() {
        return isRecomm;
    }

    public void setIsRecomm(int isRecomm) {
        this.isRecomm = isRecomm;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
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

    public String getSupplierInfo() {
        return supplierInfo;
    }

    public void setSupplierInfo(String supplierInfo) {
        this.supplierInfo = supplierInfo;
    }

    public String getSwtid() {
        return swtid;
    }

    public void setSwtid(String swtid) {
        this.swtid = swtid;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened contents hold no file descriptors, which matches
        // fields that are only strings and primitives.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel.writeString accepts null, and readString returns it as null, so an unset string
        // field comes back as null rather than failing.
        parcel.writeString(accountID);
        parcel.writeInt(channel);
        parcel.writeString(classCode);
        // createdate and updatetime go out as longs and must be read with readLong. Writing or
        // reading them as ints would shift every field after them.
        parcel.writeLong(createdate);
        parcel.writeString(creator);
        parcel.writeString(giftCode);
        parcel.writeString(giftDetailContent);
        parcel.writeString(giftDetailURL);
        parcel.writeString(giftExchangeId);
        parcel.writeString(giftName);
        parcel.writeInt(giftPoint);
        parcel.writeInt(giftPointNow);
        parcel.writeInt(isEntityCard);
        parcel.writeInt(isIssue);
        parcel.writeInt(isRecomm);
        parcel.writeInt(isTop);
        parcel.writeString(picPath);
        parcel.writeInt(sorts);
        parcel.writeInt(status);
        parcel.writeString(supplierInfo);
        parcel.writeString(swtid);
        parcel.writeString(tenantId);
        parcel.writeString(updateUser);
        parcel.writeLong(updatetime);
    }
}
