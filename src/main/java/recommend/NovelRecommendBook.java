/*
 * A plain value object for a recommended book that can cross process or activity boundaries
 * through a Parcel. The Parcel constructor must read the four strings in the same order
 * writeToParcel writes them (gid, title, author, cover URL); reordering either side would shift
 * values into the wrong fields. Null fields survive the round trip because writeString and
 * readString carry nulls.
 */
package recommend;

import android.os.Parcel;
import android.os.Parcelable;

/** A book the guide recommends: its id, title, author and cover. */
public class NovelRecommendBook implements Parcelable {

    public String gid;
    public String title;
    public String author;
    public String coverUrl;

    public NovelRecommendBook() {
    }

    protected NovelRecommendBook(Parcel in) {
        gid = in.readString();
        title = in.readString();
        author = in.readString();
        coverUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gid);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(coverUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NovelRecommendBook> CREATOR = new Creator<NovelRecommendBook>() {
        @Override
        public NovelRecommendBook createFromParcel(Parcel in) {
            return new NovelRecommendBook(in);
        }

        @Override
        public NovelRecommendBook[] newArray(int size) {
            return new NovelRecommendBook[size];
        }
    };
}
