package fp;

/**
 * One book of the shelf store (a row of the table searchboxdownload). Numbers left at UNSET and
 * texts left null are "not given": an update writes only the fields that are given.
 */
public class NovelItemBase {

    public static final int UNSET = -1;

    /** The row id. */
    public long bookId = UNSET;
    /** The book's id on the novel server. */
    public long gid = UNSET;
    public long chapterIndex = UNSET;
    public String coverUrl;
    public String docId;
    public String viewPosition;
    public String downloadInfo;
    public String ownerUid;
    public int catalogFrom = UNSET;

    // Download state of a book kept as a file.
    public long downloadId = UNSET;
    public int downloadStatus = UNSET;
    public String filePath;
    public int fileType = UNSET;
    public long currentBytes = UNSET;
    public long totalBytes = UNSET;

    /** A server book id is positive. */
    public static boolean isValidGid(long gid) {
        return gid > 0;
    }
}
