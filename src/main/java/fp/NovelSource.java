package fp;

/** A book kept as a local text file, as the reader opened it. */
public class NovelSource {

    public long id;
    /** The key chapter ids of the file are built from: bookKey_0, bookKey_1, ... */
    public String bookKey;
    public String filePath;

    public NovelSource(long id, String bookKey, String filePath) {
        this.id = id;
        this.bookKey = bookKey;
        this.filePath = filePath;
    }
}
