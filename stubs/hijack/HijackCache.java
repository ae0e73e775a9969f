// Stand-in for the hijacked-page word ads: no word ad is ever loaded.
package hijack;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class HijackCache {

    private static final HijackCache INSTANCE = new HijackCache();

    public final Map<String, Object> wordAdMap = new HashMap<>();
    public final Map<String, Object> preloadMap = new HashMap<>();
    public String currentGid;

    public static HijackCache getInstance() {
        return INSTANCE;
    }

    public void loadWordAd(String word, boolean show) {
        Log.d("NovelHijack", "no word ad for " + word);
    }
}
