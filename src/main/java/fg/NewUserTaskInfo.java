/*
 * A holder of nine strings that travels between screens as a Parcelable. writeToParcel writes the
 * fields in one fixed order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package fg;

import android.os.Parcel;
import android.os.Parcelable;

/** A new-user task the shelf hands to the guide screen: its texts, images and buttons. */
public class NewUserTaskInfo implements Parcelable {

    public String taskType;
    public String title;
    public String bonusDesc;
    public String bonusImgDay;
    public String bonusImgNight;
    public String nextTaskDesc;
    public String leftBtnDesc;
    public String leftBtnCmd;
    public String rightBtnDesc;

    public NewUserTaskInfo() {
    }

    /**
     * Fields are read by position, not by name. Adding, removing or moving a field means changing
     * writeToParcel at the same place, or every later field lands in the wrong one.
     */
    protected NewUserTaskInfo(Parcel in) {
        taskType = in.readString();
        title = in.readString();
        bonusDesc = in.readString();
        bonusImgDay = in.readString();
        bonusImgNight = in.readString();
        nextTaskDesc = in.readString();
        leftBtnDesc = in.readString();
        leftBtnCmd = in.readString();
        rightBtnDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field survives the trip, since writeString and readString both carry null.
        dest.writeString(taskType);
        dest.writeString(title);
        dest.writeString(bonusDesc);
        dest.writeString(bonusImgDay);
        dest.writeString(bonusImgNight);
        dest.writeString(nextTaskDesc);
        dest.writeString(leftBtnDesc);
        dest.writeString(leftBtnCmd);
        dest.writeString(rightBtnDesc);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<NewUserTaskInfo> CREATOR = new Creator<NewUserTaskInfo>() {
        @Override
        public NewUserTaskInfo createFromParcel(Parcel in) {
            return new NewUserTaskInfo(in);
        }

        @Override
        public NewUserTaskInfo[] newArray(int size) {
            return new NewUserTaskInfo[size];
        }
    };
}
