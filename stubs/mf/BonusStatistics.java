// Stand-in for the bonus offer statistics: events are only logged.
package mf;

import android.util.Log;

public final class BonusStatistics {

    private BonusStatistics() {
    }

    public static void onEvent(String type, String page, String value) {
        Log.d("NovelStats", "bonus " + type + " " + page + " " + value);
    }
}
