/*
 * Shows the book download screen. onCreate takes the task that NovelDownloadState left pending,
 * keeps it in the static runningTask and starts it. refresh rebuilds the list rows from that task
 * and from NovelBookDataManager's stored downloads. While the screen is resumed, the task's
 * onChange calls refresh, so progress shows live; onPause removes that hook. Because runningTask
 * is static, it outlives the screen, and a later visit lists it again.
 */
package com.baidu.searchbox.novel.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import download.NovelDownloadState;
import fp.DownloadBookItem;
import of.NovelBookDataManager;
import task.DownloadTask;

/**
 * The book downloads: it starts the download the receiver left pending (NovelDownloadState)
 * and lists it, with the books downloaded before, each with its state.
 */
public class NovelDownloadListActivity extends Activity {

    public static final String EXTRA_GID = "gid";

    /** The download started from this screen; it goes on when the screen closes. */
    public static DownloadTask runningTask;

    public ArrayAdapter<String> adapter;

    /**
     * Opens the screen with the book's gid as an extra. When the context is not an activity, such
     * as the application, Android needs FLAG_ACTIVITY_NEW_TASK to start it.
     */
    public static void launch(Context context, String gid) {
        Intent intent = new Intent(context, NovelDownloadListActivity.class);
        intent.putExtra(EXTRA_GID, gid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_download_list);
        ListView list = findViewById(R.id.novel_download_list);
        list.setEmptyView(findViewById(R.id.novel_download_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        // The pending task is cleared before it starts, so a second onCreate, for example after
        // rotation, does not start it again.
        DownloadTask pending = NovelDownloadState.pendingTask;
        if (pending != null) {
            NovelDownloadState.pendingTask = null;
            runningTask = pending;
            pending.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (runningTask != null) {
            runningTask.onChange = new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            };
        }
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the hook keeps the static task from calling refresh on a screen that is no
        // longer shown.
        if (runningTask != null) {
            runningTask.onChange = null;
        }
    }

    public void refresh() {
        List<String> rows = new ArrayList<>();
        DownloadTask task = runningTask;
        if (task != null) {
            rows.add(task.title + "\n" + stateText(task.status, task.done, task.total));
        }
        for (DownloadBookItem item : NovelBookDataManager.getInstance().getDownloadBooks()) {
            // The stored entry with the running task's gid is left out, since the task's own row
            // above already shows it.
            if (task == null || item.gid != task.gid) {
                rows.add(item.bookName + "\n" + stateText(item.downloadStatus, item.currentBytes, item.totalBytes));
            }
        }
        adapter.clear();
        adapter.addAll(rows);
    }

    /**
     * Pending and running come from DownloadTask, and success from DownloadBookItem; every other
     * status reads as failed. Running fills done and total into its string, for example 300 of
     * 1000.
     */
    private String stateText(int status, long done, long total) {
        switch (status) {
            case DownloadTask.STATUS_PENDING:
                return getString(R.string.novel_download_state_pending);
            case DownloadTask.STATUS_RUNNING:
                return getString(R.string.novel_download_state_running, done, total);
            case DownloadBookItem.STATUS_SUCCESS:
                return getString(R.string.novel_download_state_done);
            default:
                return getString(R.string.novel_download_state_failed);
        }
    }
}
