// Stand-in for the reading-time statistics of a reader session: flags only, uploaded nowhere.
package readerhost;

import android.util.Log;

public class ReadingStatsManager {

    public static boolean started;
    public static boolean resumed;
    public static Object flowId;

    public static void start() {
        started = true;
        Log.d("NovelStats", "reading stats start");
    }

    public static void stop() {
        started = false;
        resumed = true;
    }

    public static void flush() {
        Log.d("NovelStats", "reading stats flush");
    }
}
