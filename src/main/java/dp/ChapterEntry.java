package dp;

/** One chapter of a local text file: where its text lies (character offsets). */
public class ChapterEntry {

    public String id;
    public int index;
    public String title;
    public int start;
    public int end;
    public int size;

    /** Ends the chapter at end: its size is what lies between start and end. */
    public void setEnd(int end) {
        this.end = end;
        this.size = end - start;
    }
}
