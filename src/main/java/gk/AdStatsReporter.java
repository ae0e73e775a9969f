/*
 * Subscriptions live in one static list guarded by its own lock. post moves delivery onto the main
 * thread through CommonUtils.runOnUi. deliver then copies the matching subscriptions under the
 * lock and calls them after releasing it. Owners are matched by identity, so the object passed to
 * subscribe must be the same one later passed to unregister. Every reporting method funnels into
 * log, which keeps only four of its arguments; the network, cursor, date and encoding helpers
 * stand alone and share no state with the bus.
 */
package gk;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.UbcProxy;
import common.CommonUtils;
import com.example.novelaarmerge.R;

import jm.ShelfPullRefreshView;
import res.ResourceUtil;
import statistic.StatSender;

/**
 * The module's event bus (subscribe/registerEvent/post, unregister by owner), with small shared
 * helpers beside it. The statistics it is also asked to report are not uploaded: they are only
 * logged.
 */
public final class AdStatsReporter {

    /** What a subscriber does with an event of the class it subscribed to. */
    public interface Subscriber<T> {
        /**
         * deliver calls this on the thread post hands it to, once for each matching subscription.
         */
        void onEvent(T event);
    }

    private static final String TAG = "NovelStats";
    /**
     * Used only by postDelayed, which runs its tasks on the main thread after the delay.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Holds the subscriptions in the order they were made. Every read and write holds this list's
     * lock, since callers and the main thread both touch it.
     */
    private static final List<Subscription> SUBSCRIPTIONS = new ArrayList<>();
    /**
     * One sender instance is returned by both getStatSender and getFlowRecorder.
     */
    private static final StatSender STAT_SENDER = new StatSender(null);
    private static final UbcProxy UBC_PROXY = new UbcProxy();

    private static final class Subscription {
        final Object owner;
        final Class<?> eventClass;
        final Subscriber<Object> subscriber;

        @SuppressWarnings("unchecked")
        Subscription(Object owner, Class<?> eventClass, Subscriber<?> subscriber) {
            this.owner = owner;
            this.eventClass = eventClass;
            // The unchecked cast holds because deliver passes only events that
            // eventClass.isInstance accepts, and a Subscriber<? super T> takes any T.
            this.subscriber = (Subscriber<Object>) subscriber;
        }
    }

    private AdStatsReporter() {
    }

    /** Delivers events of eventClass (and its subclasses) to the subscriber until owner unregisters. */
    public static <T> void subscribe(Object owner, Class<T> eventClass, Subscriber<? super T> subscriber) {
        synchronized (SUBSCRIPTIONS) {
            // There is no duplicate check: subscribing the same subscriber twice delivers each
            // event to it twice.
            SUBSCRIPTIONS.add(new Subscription(owner, eventClass, subscriber));
        }
    }

    public static <T> void registerEvent(Object owner, Class<T> eventClass, Subscriber<? super T> subscriber) {
        subscribe(owner, eventClass, subscriber);
    }

    /** Drops every subscription the owner made. */
    public static void unregister(Object owner) {
        synchronized (SUBSCRIPTIONS) {
            // The loop walks backwards so that removing an entry does not shift the entries still
            // to be checked.
            for (int i = SUBSCRIPTIONS.size() - 1; i >= 0; i--) {
                // The match uses ==, so an object that is equal by equals but is a different
                // instance keeps its subscriptions.
                if (SUBSCRIPTIONS.get(i).owner == owner) {
                    SUBSCRIPTIONS.remove(i);
                }
            }
        }
    }

    /** Hands the event to its subscribers on the main thread: at once when posted from it. */
    public static void post(final Object event) {
        // A null event is dropped before any thread hop; isInstance would match nothing anyway.
        if (event == null) {
            return;
        }
        CommonUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                deliver(event);
            }
        });
    }

    private static void deliver(Object event) {
        // Matches are copied out under the lock and called after it is released, so a subscriber
        // may subscribe or unregister during delivery. A subscription removed mid-delivery is
        // still called for this event if it had already been matched.
        List<Subscription> matching = new ArrayList<>();
        synchronized (SUBSCRIPTIONS) {
            for (Subscription subscription : SUBSCRIPTIONS) {
                // isInstance also accepts subclasses, so a subscriber to Object receives every
                // event.
                if (subscription.eventClass.isInstance(event)) {
                    matching.add(subscription);
                }
            }
        }
        for (Subscription subscription : matching) {
            // An exception thrown here ends the loop, so the remaining subscribers do not get this
            // event.
            subscription.subscriber.onEvent(event);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** Colours a shelf list's pull-to-refresh header and footer texts for the theme. */
    public static void applyPullRefreshStyle(ShelfPullRefreshView view) {
        // The same GC3 colour goes to both the header and the footer text.
        int color = ResourceUtil.getColor(R.color.GC3);
        view.getHeaderLoadingLayout().setTextColor(color);
        view.getFooterLoadingLayout().setTextColor(color);
    }

    public static void closeSafely(Cursor cursor) {
        // A null cursor is ignored, and a failure on close is printed rather than thrown, so this
        // can sit in a finally block.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both count as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** The settings key under which the last shelf sync key is kept. */
    public static String getShelfSyncKey() {
        return "shelf_sync_key";
    }

    /** Today's date as a settings key, for counts kept per day: "20240131". */
    public static String getTodayKey() {
        // A new formatter on each call means no instance is shared between threads. Locale.US
        // keeps the digits Western, and the device time zone decides when the key turns over, at
        // local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static String threadName(String name) {
        // For example, "sync" gives "novel_sync".
        return "novel_" + name;
    }

    /** The post body in the encoding named: "BASE64" or a charset name. */
    public static byte[] encodeBytes(String data, String encoding) {
        // Null data becomes an empty body.
        byte[] bytes = data != null ? data.getBytes(StandardCharsets.UTF_8) : new byte[0];
        // BASE64 matches in any letter case. NO_WRAP leaves out line breaks, so "abc" becomes the
        // ASCII bytes of YWJj.
        if ("BASE64".equalsIgnoreCase(encoding)) {
            return Base64.encode(bytes, Base64.NO_WRAP);
        }
        return bytes;
    }

    public static StatSender getStatSender() {
        return STAT_SENDER;
    }

    public static UbcProxy getUbcProxy() {
        return UBC_PROXY;
    }

    public static StatSender getFlowRecorder() {
        return STAT_SENDER;
    }

    /**
     * The exception is logged as a warning with its stack trace, and nothing else happens.
     */
    public static void report(Exception e) {
        Log.w(TAG, "reported", e);
    }

    /**
     * Only page, type, source and value reach the log; the ext arguments are ignored here and in
     * every overload below.
     */
    public static void ubcEvent(String page, String type, String source, String value, String ext1, String ext2, String ext3) {
        log("ubc", page, type, source, value);
    }

    public static void reportEvent(String page, String type, String source, String value, String ext1, String ext2, String ext3) {
        log("event", page, type, source, value);
    }

    public static void reportEvent(String page, String type, String source, String value, String ext) {
        log("event", page, type, source, value);
    }

    /**
     * The from, gid and upload arguments are ignored as well.
     */
    public static void reportEvent(String page, String type, String source, String value, String from, String gid,
                                   boolean upload, String ext) {
        log("event", page, type, source, value);
    }

    public static void reportNovelEvent(String page, String type, String source, String value, String ext) {
        log("novel", page, type, source, value);
    }

    /**
     * The ad overloads log adSource in the slot where the others log page.
     */
    public static void reportAdEvent(String adSource, String type, String page, String value, String ext1, String ext2, String ext3) {
        log("ad", adSource, type, page, value);
    }

    public static void reportAdEvent(String adSource, String type, String page, String value, String ext1, String ext2,
                                     String ext3, String ext4) {
        log("ad", adSource, type, page, value);
    }

    public static void reportPopupEvent(String page, String type, String source, String value, String ext1, String ext2, String ext3) {
        log("popup", page, type, source, value);
    }

    public static void report(String params, String type, String source, String value, String ext1, String ext2, String ext3) {
        log("report", params, type, source, value);
    }

    /**
     * The kind and the four values are joined with spaces, and a null value appears as the word
     * null.
     */
    private static void log(String kind, String a, String b, String c, String d) {
        Log.d(TAG, kind + " " + a + " " + b + " " + c + " " + d);
    }
}
