package fp;

/** A shelf book as the reader's data service sees it: which book, and whether it is all on disk. */
public class ShelfBook {

    public final long gid;
    public final boolean fullyCached;

    public ShelfBook(long gid, boolean fullyCached) {
        this.gid = gid;
        this.fullyCached = fullyCached;
    }
}
