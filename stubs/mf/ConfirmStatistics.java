// Stand-in for the click/confirm statistics: events are only logged.
package mf;

import android.util.Log;

public final class ConfirmStatistics {

    private ConfirmStatistics() {
    }

    public static void report(String type, String value) {
        Log.d("NovelStats", "confirm " + type + " " + value);
    }

    public static void reportWithValue(String type, String source, String value) {
        Log.d("NovelStats", "confirm " + type + " " + source + " " + value);
    }

    public static void onEvent(String type, String value) {
        report(type, value);
    }

    public static void onTabEvent(String type, int tab) {
        report(type, String.valueOf(tab));
    }
}
