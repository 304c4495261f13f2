/*
 * Carries one banner's picture path and link between activities through a Parcel. The fields are
 * written and read in the same order, imgPath then imgUrl, and changing one side without the other
 * swaps or corrupts them.
 */
package mellavan.com.pointsexchange.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One banner of the home page: imgPath is its picture, imgUrl the page a tap opens (may be blank).
 */
public class BannerInfo implements Parcelable {
    private String imgPath;
    private String imgUrl;

    protected BannerInfo(Parcel in) {
        imgPath = in.readString();
        imgUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPath);
        dest.writeString(imgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so that getParcelableExtra can rebuild the object from the Parcel.
     */
    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel in) {
            return new BannerInfo(in);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };

    public String getImgPath() {
        return imgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
