package readercache;

/**
 * The reader's records of the open book (by gid) and its chapters (by gid and chapter index). The
 * reader engine here hands the host no records, so there are none to give.
 */
public class ReaderCacheManager {

    public static final ReaderCacheManager sInstance = new ReaderCacheManager();

    public void clear() {
    }

    public ReaderChapterRecord getBookRecord(String gid) {
        return null;
    }

    public ReaderChapterRecord getRecord(String gid, int chapterIndex) {
        return null;
    }
}
