/*
 * Holds one set of score figures together with result and return codes as plain fields, and moves
 * it through Android Parcels. writeToParcel writes the eleven fields in declaration order. CREATOR
 * rebuilds an instance by passing the Parcel to the protected constructor, which reads the fields
 * back in the same order and with the same types. The two lists must therefore be edited together.
 * Only the Parcel constructor is declared, so there is no no-argument constructor.
 */
package mellavan.com.pointsexchange.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoreInfo  implements Parcelable {

    private String accountid;
    private int availablescore;
    private int greezescore;
    private int maddscore;
    private int mdecreasescore;
    private int overduescore;
    private int presentscore;
    private String result_code;
    private String result_msg;
    private String return_code;
    /**
     * score is the only double; the other figures are ints. It must be written with writeDouble
     * and read with readDouble, in last position on both sides.
     */
    private double score;

    /**
     * Read order mirrors writeToParcel: one string, six ints, three strings, then the double. Any
     * mismatch misassigns every value after it.
     */
    protected ScoreInfo(Parcel in) {
        accountid = in.readString();
        availablescore = in.readInt();
        greezescore = in.readInt();
        maddscore = in.readInt();
        mdecreasescore = in.readInt();
        overduescore = in.readInt();
        presentscore = in.readInt();
        result_code = in.readString();
        result_msg = in.readString();
        return_code = in.readString();
        score = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountid);
        dest.writeInt(availablescore);
        dest.writeInt(greezescore);
        dest.writeInt(maddscore);
        dest.writeInt(mdecreasescore);
        dest.writeInt(overduescore);
        dest.writeInt(presentscore);
        dest.writeString(result_code);
        dest.writeString(result_msg);
        dest.writeString(return_code);
        dest.writeDouble(score);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are among the flattened contents.
        return 0;
    }

    /**
     * Parcelable requires this public static final field to be named CREATOR, because it is looked
     * up by that name when reading.
     */
    public static final Creator<ScoreInfo> CREATOR = new Creator<ScoreInfo>() {
        @Override
        public ScoreInfo createFromParcel(Parcel in) {
            return new ScoreInfo(in);
        }

        @Override
        public ScoreInfo[] newArray(int size) {
            // Returns an array of the given length with all slots null.
            return new ScoreInfo[size];
        }
    };

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public int getAvailablescore() {
        return availablescore;
    }

    public void setAvailablescore(int availablescore) {
        this.availablescore = availablescore;
    }

    public int getGreezescore() {
        return greezescore;
    }

    public void setGreezescore(int greezescore) {
        this.greezescore = greezescore;
    }

    public int getMaddscore() {
        return maddscore;
    }

    public void setMaddscore(int maddscore) {
        this.maddscore = maddscore;
    }

    public int getMdecreasescore() {
        return mdecreasescore;
    }

    public void setMdecreasescore(int mdecreasescore) {
        this.mdecreasescore = mdecreasescore;
    }

    public int getOverduescore() {
        return overduescore;
    }

    public void setOverduescore(int overduescore) {
        this.overduescore = overduescore;
    }

    public int getPresentscore() {
        return presentscore;
    }

    public void setPresentscore(int presentscore) {
        this.presentscore = presentscore;
    }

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

    public double getScore() {
        return score;
    }

    /**
     * Takes a double, so an int argument widens; for example, setScore(120) stores 120.0.
     */
    public void setScore(double score) {
        this.score = score;
    }
}
