package kc;

import android.content.Context;

import bi.NovelSpHelper;
import gk.AdStatsReporter;
import up.ShelfSyncTask;
import vp.RequestCallback;
import vp.TaskCallback;

/**
 * The shelf's cloud sync: sends the shelf's books to the novel server and, with needPreset, takes
 * its preset books onto an empty shelf. On success the listener runs (the shelf changed), then
 * the callback hears the result; on failure (or with no server) the callback hears onFinished.
 */
public final class ShelfSyncHelper {

    private ShelfSyncHelper() {
    }

    public static void syncShelf(Context context, final Runnable listener, final RequestCallback callback,
                                 boolean needPreset, boolean firstSync, String from) {
        ShelfSyncTask task = new ShelfSyncTask();
        task.preset = needPreset;
        task.checkUpdates = false;
        task.from = from;
        if (!firstSync) {
            task.syncKey = NovelSpHelper.getInstance("NOVEL_SP_BOOK_SHELF").getString(AdStatsReporter.getShelfSyncKey(), "");
        }
        task.callback = new TaskCallback() {
            @Override
            public void onResult(Object data) {
                if (listener != null) {
                    listener.run();
                }
                if (callback != null) {
                    callback.onResult(data);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        };
        if (!task.start() && callback != null) {
            callback.onFinished();
        }
    }
}
