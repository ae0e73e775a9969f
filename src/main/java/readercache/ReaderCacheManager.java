package readercache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The reader's records of the open book (by gid) and its chapters (by gid and chapter index). */
public class ReaderCacheManager {

    public static final ReaderCacheManager sInstance = new ReaderCacheManager();

    private final Map<String, ReaderChapterRecord> records = new ConcurrentHashMap<>();

    public void clear() {
        records.clear();
    }

    public ReaderChapterRecord getBookRecord(String gid) {
        return gid != null ? records.get(gid) : null;
    }

    public ReaderChapterRecord getRecord(String gid, int chapterIndex) {
        return records.get(gid + "_" + chapterIndex);
    }
}
