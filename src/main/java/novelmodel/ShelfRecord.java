package novelmodel;

/** A shelf row the reader adds for a book it opened that was not on the shelf. */
public class ShelfRecord {

    public long rawId;
    public String bookName;
    public String author;
    public String category;
    public String coverUrl;
    public String downloadInfo;
    public String source;
    public int bookType;
}
