package readerutil;

import android.util.Log;

/** The offline-reading model of the book being read ("7daysfree", "membership", or none), and its events. */
public final class OfflineStatusUtil {

    public static String offlineModel;

    private OfflineStatusUtil() {
    }

    /** Statistics are not uploaded here: the event is logged. */
    public static void reportEvent(String type, String page, String value) {
        Log.d("OfflineStatus", type + " " + page + " " + value);
    }
}
