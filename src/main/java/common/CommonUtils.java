/*
 * Static pass-throughs to AdStatsReporter and its StatSender; runOnUi is the only method with
 * logic of its own.
 */
package common;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import gk.AdStatsReporter;
import statistic.StatSender;

/** The reader callback's helpers: the module's event bus, main-thread posting and statistics. */
public final class CommonUtils {

    /**
     * Bound to the main looper once, so anything posted through it runs on the main thread,
     * whichever thread posts it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CommonUtils() {
    }

    public static void closeQuietly(Cursor cursor) {
        AdStatsReporter.closeSafely(cursor);
    }

    /**
     * On the main thread the task runs at once, before runOnUi returns; from any other thread it
     * is queued and runs later.
     */
    public static void runOnUi(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        AdStatsReporter.postDelayed(task, delayMillis);
    }

    public static void postEvent(Object event) {
        AdStatsReporter.post(event);
    }

    public static <T> void registerEvent(Object owner, Class<T> eventClass, AdStatsReporter.Subscriber<? super T> subscriber) {
        AdStatsReporter.registerEvent(owner, eventClass, subscriber);
    }

    public static StatSender getFlowManager() {
        return AdStatsReporter.getStatSender();
    }

    /**
     * Begins a flow on the same StatSender that getFlowManager returns and hands back the untyped
     * flow object.
     */
    public static Object startFlow(String id) {
        return AdStatsReporter.getStatSender().beginRawFlow(id);
    }

    public static void reportEvent(String page, String type, String source, String value, String ext) {
        AdStatsReporter.reportEvent(page, type, source, value, ext);
    }

    public static void reportEventWithIds(String page, String type, String source, String value, String ext, String gid, String cid) {
        AdStatsReporter.reportEvent(page, type, source, value, ext, gid, cid);
    }

    /**
     * Forwards to reportNovelEvent, not reportEvent.
     */
    public static void reportSettingEvent(String page, String type, String source, String value, String ext) {
        AdStatsReporter.reportNovelEvent(page, type, source, value, ext);
    }
}
