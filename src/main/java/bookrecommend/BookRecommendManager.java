package bookrecommend;

import android.util.Log;

import operate.BookRecommendCache;

/** The reader's book recommendations; the cache stays null while no recommendations are configured. */
public class BookRecommendManager {

    private static final BookRecommendManager INSTANCE = new BookRecommendManager();

    public BookRecommendCache cache;

    public static BookRecommendManager getInstance() {
        return INSTANCE;
    }

    public void report(String type, String source, boolean isTrans) {
        Log.d("NovelStats", "recommend " + type + " " + source + (isTrans ? " trans" : ""));
    }
}
