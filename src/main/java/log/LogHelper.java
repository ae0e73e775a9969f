package log;

import android.util.Log;

/** Debug lines of the module, logged when DebugConfig.level is above 0. */
public final class LogHelper {

    private LogHelper() {
    }

    /** Logs the builder's text followed by the parts. */
    public static void debug(StringBuilder builder, String... parts) {
        if (mf.DebugConfig.level <= 0) {
            return;
        }
        for (String part : parts) {
            builder.append(part);
        }
        Log.d("NovelDebug", builder.toString());
    }
}
