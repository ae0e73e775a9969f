package operate;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import recommendmodel.BookRecommendItem;

/** Recommended books: those bound to a reader slot, and those waiting for one. */
public class BookRecommendCache {

    public final Map<String, BookRecommendItem> itemMap = new HashMap<>();
    public List<BookRecommendItem> pendingItems;
    /** How many more than the refill threshold are fetched at a time. */
    public int preloadCount;

    /** Fetches more recommendations; this build has no recommendation source, so none arrive. */
    public void loadMore() {
        Log.d("NovelRecommend", "no recommendation source");
    }
}
