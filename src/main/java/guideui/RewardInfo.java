/*
 * Carries no fields: writeToParcel writes nothing and CREATOR builds a new empty instance, so
 * sending it through a Parcel keeps only its type, with nothing to restore on the other side.
 */
package guideui;

import android.os.Parcel;
import android.os.Parcelable;

/** A new user's bonus, handed to the guide screen. */
public class RewardInfo implements Parcelable {

    public RewardInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RewardInfo> CREATOR = new Creator<RewardInfo>() {
        @Override
        public RewardInfo createFromParcel(Parcel in) {
            return new RewardInfo();
        }

        @Override
        public RewardInfo[] newArray(int size) {
            return new RewardInfo[size];
        }
    };
}
