package threadutil;

import vm.AdUtils;

/** Background work of the reader side, and chapter ids. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void execute(Runnable task, String name, int priority, long delayMillis) {
        AdUtils.postTask(task, name, priority, delayMillis);
    }

    /** The book of a chapter id "<gid>_<n>"; "" for an id of another form. */
    public static String getGidByCid(String cid) {
        int end = cid.lastIndexOf('_');
        return end > 0 ? cid.substring(0, end) : "";
    }

    /** The reader asked to buy the following chapters automatically; nothing is sold here. */
    public static void markAutoBuy(boolean autoBuy) {
    }
}
