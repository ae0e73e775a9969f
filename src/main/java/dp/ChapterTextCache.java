package dp;

import java.util.HashMap;

/** Chapter text fetched from a content url, by cache key; used under the class lock. */
public final class ChapterTextCache {

    public static final HashMap<String, String> cache = new HashMap<>();

    private ChapterTextCache() {
    }
}
