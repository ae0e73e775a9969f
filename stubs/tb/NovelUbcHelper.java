// Stand-in for the novel statistics helper: keeps where the user came from, logs the events.
package tb;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import vp.TaskCallback;

public final class NovelUbcHelper {

    /** The from-action of the current visit ("novel" until a page sets one). */
    public static String from = "novel";
    /** The statistics source of the book being read. */
    public static String sourceValue = "";
    private static String page = "novel";
    private static String entrance = "";

    private NovelUbcHelper() {
    }

    public static String getFrom() {
        return from;
    }

    public static void setFromAction(String fromAction) {
        from = fromAction;
    }

    public static String getPage() {
        return page;
    }

    public static void setPage(String newPage) {
        page = newPage;
    }

    public static String getFromPage() {
        return page;
    }

    /** Where a book was opened from ("shelf", ...). */
    public static void setEntrance(String newEntrance) {
        entrance = newEntrance;
    }

    /**
     * Asks for the user's extra reading access to a limited-free book: there is none (nobody is a
     * VIP), so the callback hears onFinished, on the main thread.
     */
    public static void requestBookAccess(final TaskCallback callback, boolean showLoading) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished();
            }
        });
    }

    public static void report(String type, String source, String value) {
        log(type + " " + source + " " + value);
    }

    public static void autoBuyStat(String value) {
        log("auto_buy " + value);
    }

    public static void autoBuyMoreStat(String value) {
        log("auto_buy_more " + value);
    }

    public static void buyMoreStat(String value) {
        log("buy_more " + value);
    }

    public static void couponDetailStat(String value) {
        log("coupon_detail " + value);
    }

    public static void multiBuyStat(String type, String source, String value) {
        log("multi_buy " + type + " " + source + " " + value);
    }

    public static void payButtonStat(String type, String value) {
        log("pay_button " + type + " " + value);
    }

    public static void popupStat(String type, String value) {
        log("popup " + type + " " + value);
    }

    private static void log(String event) {
        Log.d("NovelStats", event + " (from " + from + ", entrance " + entrance + ")");
    }
}
