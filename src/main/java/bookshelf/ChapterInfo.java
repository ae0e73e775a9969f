package bookshelf;

/** One chapter row of a book's chapter list. */
public class ChapterInfo {

    public int index;
    public String chapterId;
    public String title;
    public int status;
    public String version;
    public String extraId;
    public Integer extraStart;
    public Integer extraEnd;

    public int getIndex() {
        return index;
    }
}
