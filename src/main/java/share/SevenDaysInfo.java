/*
 * A parcelable holder for the five strings of the share offer. The Parcel constructor reads them
 * back in exactly the order writeToParcel writes them: title, image URL, content, button text,
 * share URL. Adding or reordering a field requires changing both sides together, or values would
 * land in the wrong fields. Null strings pass through unchanged.
 */
package share;

import android.os.Parcel;
import android.os.Parcelable;

/** The "seven free days for sharing" offer: its texts, picture and the address to share. */
public class SevenDaysInfo implements Parcelable {

    public String title;
    public String imageUrl;
    public String content;
    public String buttonText;
    public String shareUrl;

    public SevenDaysInfo() {
    }

    protected SevenDaysInfo(Parcel in) {
        title = in.readString();
        imageUrl = in.readString();
        content = in.readString();
        buttonText = in.readString();
        shareUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(content);
        dest.writeString(buttonText);
        dest.writeString(shareUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SevenDaysInfo> CREATOR = new Creator<SevenDaysInfo>() {
        @Override
        public SevenDaysInfo createFromParcel(Parcel in) {
            return new SevenDaysInfo(in);
        }

        @Override
        public SevenDaysInfo[] newArray(int size) {
            return new SevenDaysInfo[size];
        }
    };
}
