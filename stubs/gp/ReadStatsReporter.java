// Stand-in for the reading statistics upload: errors are only logged.
package gp;

import android.util.Log;

public final class ReadStatsReporter {

    private ReadStatsReporter() {
    }

    public static void report(long gid, String code, String message, String ext) {
        Log.w("NovelReadStats", code + " " + message + " gid " + gid + " " + ext);
    }
}
