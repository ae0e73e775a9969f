// Stand-in for the reader start-up timing statistics: kept in memory and logged.
package startupstat;

import android.util.Log;

public class StartupStats {

    public static long startTime = System.currentTimeMillis();
    public static int chapterIndex;
    public static boolean useCache;

    public static void reset() {
        startTime = System.currentTimeMillis();
        chapterIndex = 0;
        useCache = false;
    }

    public static void record(String step, String type, String cost, String value1, String value2) {
        Log.d("NovelStats", "startup " + step + " " + type + " " + cost);
    }
}
