package recommendmodel;

/** A book recommended inside the reader. */
public class BookRecommendItem {

    public String gid;
    public String title;
    public String author;
}
