/*
 * Holds a book id, a chapter id and a chapter name, and moves them through a Parcel. The Parcel
 * constructor reads the three strings in the order writeToParcel writes them, so both must change
 * together. CREATOR is the static field Android looks up to rebuild instances.
 */
package cloudprogress;

import android.os.Parcel;
import android.os.Parcelable;

/** Where another device of the user got to in a book: the book and chapter, for a jump there. */
public class CloudProgressInfo implements Parcelable {

    public String bookId;
    public String chapterId;
    public String chapterName;

    public CloudProgressInfo() {
    }

    protected CloudProgressInfo(Parcel in) {
        bookId = in.readString();
        chapterId = in.readString();
        chapterName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookId);
        dest.writeString(chapterId);
        dest.writeString(chapterName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CloudProgressInfo> CREATOR = new Creator<CloudProgressInfo>() {
        @Override
        public CloudProgressInfo createFromParcel(Parcel in) {
            return new CloudProgressInfo(in);
        }

        @Override
        public CloudProgressInfo[] newArray(int size) {
            // The array's elements start as null, ready for the platform to fill.
            return new CloudProgressInfo[size];
        }
    };
}
