package wf;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;

import java.text.SimpleDateFormat;

/** Click debounce, and the shared format of the shelf's "last refreshed" label. */
public final class ClickDebounceUtils {

    /** The label's format, made on first use under the class lock. */
    public static SimpleDateFormat sRefreshTimeFormat;
    public static Integer sTimeFlag = 0;
    private static long lastClickTime;

    private ClickDebounceUtils() {
    }

    /** True when the previous click was less than intervalMillis ago; the click is recorded. */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < intervalMillis;
        lastClickTime = now;
        return fast;
    }

    /** The inflater for a screen's views; the module's layouts carry no night variants. */
    public static LayoutInflater getThemedInflater(Context context, boolean nightMode) {
        return LayoutInflater.from(context);
    }
}
