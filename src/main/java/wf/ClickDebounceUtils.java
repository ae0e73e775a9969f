package wf;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;

import webholder.WebViewHolder;

/** Click debounce, the shared format of the shelf's "last refreshed" label, and a page's web view teardown. */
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

    /** Takes a page's web view out of its parent and stops it, before the view is destroyed. */
    public static void destroyWebView(WebViewHolder holder) {
        if (holder == null || holder.webView == null) {
            return;
        }
        if (holder.webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) holder.webView.getParent()).removeView(holder.webView);
        }
        holder.webView.stopLoading();
        holder.webView.removeAllViews();
    }
}
