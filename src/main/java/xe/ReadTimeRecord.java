package xe;

import android.util.Log;

/** Timings of opening a book (when it started, whether its catalogue was asked for), logged. */
public final class ReadTimeRecord {

    public static long startTime = -1L;
    public static long sStartTime = -1L;
    public static long enterTime = -1L;
    public static boolean catalogRequested;

    private ReadTimeRecord() {
    }

    public static void logEvent(String type, String page, String value, String gid, String ext) {
        Log.d("NovelReadTime", type + " " + page + " " + value + " gid " + gid);
    }

    public static void logError(String type, String value, String gid, String ext) {
        Log.w("NovelReadTime", type + " " + value + " gid " + gid + " " + ext);
    }
}
