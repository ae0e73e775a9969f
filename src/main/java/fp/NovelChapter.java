package fp;

/** One chapter of a book's directory. */
public class NovelChapter {

    /** A chapter that must be bought first. */
    public static final int TYPE_PAID = 2;

    public String cid;
    public String title;
    public int type;
    /** Where the chapter's text lies in the book's local file (characters); 0 when it has none. */
    public int start;
    public int end;
}
