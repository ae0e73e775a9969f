package fp;

/** A book of the shelf kept as a downloaded file. */
public class DownloadBookItem extends NovelItemBase {

    /** Download status of a finished download. */
    public static final int STATUS_SUCCESS = 200;

    public String bookName;
    public int bookType = UNSET;
    public String extraTag;
    public long fileSize = UNSET;
    /** The file is complete on disk. */
    public boolean downloaded;
    /** Same as filePath. */
    public String localPath;
    public String readExtra;
    public String lastRead;

    public String getLastRead() {
        return lastRead;
    }
}
