package price;

import java.util.HashMap;
import java.util.Map;

import data.ChapterData;

/** The voice chapters downloaded so far, by chapter index. */
public class ChapterPriceInfo {

    private static final ChapterPriceInfo INSTANCE = new ChapterPriceInfo();

    private final Map<Integer, ChapterData> chapters = new HashMap<>();

    public static ChapterPriceInfo getInstance() {
        return INSTANCE;
    }

    public synchronized ChapterData getChapterData(int index) {
        return chapters.get(index);
    }

    public synchronized void putChapterData(int index, ChapterData data) {
        chapters.put(index, data);
    }

    /** Another book is read aloud: the chapters of the last one are dropped. */
    public synchronized void clear() {
        chapters.clear();
    }
}
