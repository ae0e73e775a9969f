/*
 * Handles a broadcast that asks to download a story. It drops the intent when its extras cannot be
 * unparcelled, then copies the optional region into the shared ad settings and records the source
 * action. Unless the intent carries this process's random key, an explicit false in the download
 * switch preference stops it here. It then initializes the SDK and either queues a pending
 * download task and opens the download list, or shows a "downloading" toast when another book's
 * download is in progress. It shares the downloading gid and the pending task with other code
 * through the static fields of NovelDownloadState.
 */
package com.baidu.searchbox.story;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import receiver.StoryBaseReceiver;

import download.NovelDownloadState;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import dp.AdLinkOpener;

import task.DownloadTask;

import java.security.SecureRandom;
import java.util.concurrent.locks.ReentrantLock;

import novel.common.ui.widget.toast.impl.NovelToast;

import runtime.NovelRuntime;

import sdkinit.NovelSdkInit;

import tb.NovelUbcHelper;

import vm.AdUtils;
import utils.NovelPrefsHolder;

import model.BookInfo;

public class NovelCoreDownloadStoryReceiver extends StoryBaseReceiver {
    public static final int DEFAULT_FLAG;
    /**
     * Drawn fresh each time the class loads, so a value carried over from an earlier process will
     * not match it. An intent without the extra yields -1, which fails the check unless the draw
     * itself is -1.
     */
    public static final long RANDOM_KEY;
    public Context context = null;

    static {
        DEFAULT_FLAG = 0;
        new ReentrantLock();
        int runtimeState = NovelRuntime.state;
        // Token that lets intents sent by the app itself bypass the download switch
        RANDOM_KEY = new SecureRandom().nextLong();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean inShelf = false;

        // Marked bad before the probe so that a throwing probe leaves it true and the whole
        // receive is skipped. A null intent or one without extras counts as readable.
        boolean badExtras = false;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                badExtras = true;
                try {
                    // Unparcelling fails here when the extras are malformed
                    extras.isEmpty();
                    badExtras = false;
                } catch (Exception e) {
                }
            }
        }
        if (!badExtras) {
            this.context = context;
            intent.getStringExtra("display_url");
            intent.getStringExtra("download_url");
            intent.getStringExtra("cover_url");
            intent.getStringExtra("filesize");
            intent.getStringExtra("totalchapter");
            intent.getStringExtra("card");
            intent.toURI();
            intent.getStringExtra("cpsrc");
            String region = intent.getStringExtra("region");
            // The shared region is overwritten only by a non-empty value, so an intent without one
            // keeps the earlier region.
            if (!TextUtils.isEmpty(region)) {
                AdUtils.region = region;
            }
            NovelUbcHelper.setFromAction(intent.getStringExtra("fromaction"));
            intent.getIntExtra("key_download_from", -1);
            long randomKey = intent.getLongExtra("key_random", -1);
            if (randomKey != RANDOM_KEY) {
                SharedPreferences sharedPreferences = NovelPrefsHolder.instance.mSp;
                // With no preferences loaded the request proceeds. The switch defaults to true, so
                // only a stored false blocks it.
                if (sharedPreferences == null ? false : !sharedPreferences.getBoolean("download_story_switch", true)) {
                    return;
                }
            }
            String fileName = intent.getStringExtra("filename");
            NovelSdkInit.init(this.context.getApplicationContext());
            String gid = intent.getStringExtra("gid");
            AdLinkOpener.parseLong(gid);
            String free = intent.getStringExtra("free");
            if (intent.getIntExtra("isInShelf", 0) == 1) {
                inShelf = true;
            }
            String saveContent = intent.getStringExtra("saveContent");
            intent.getStringExtra("updateTime");
            // An empty or missing saveContent, or "1", gives mode 1, and any other value such as
            // "0" gives mode 2.
            int saveMode = (TextUtils.isEmpty(saveContent) || "1".equals(saveContent)) ? 1 : 2;
            // The request proceeds when nothing is downloading, when the intent has no gid, or
            // when the gids match ignoring case. For example, downloadingGid "123" and gid "456"
            // fall through to the toast, while "abc" and "ABC" proceed.
            if (TextUtils.isEmpty(NovelDownloadState.downloadingGid) || TextUtils.isEmpty(gid) || NovelDownloadState.downloadingGid.equalsIgnoreCase(gid)) {
                BookInfo bookInfo = new BookInfo();
                bookInfo.gid = gid;
                bookInfo.fileName = fileName;
                bookInfo.free = free;
                // A book already on the shelf gets no new task, and any earlier pending task is
                // cleared. The list screen opens in both cases.
                if (!inShelf) {
                    NovelDownloadState.pendingTask = new DownloadTask(bookInfo, saveMode);
                } else {
                    NovelDownloadState.pendingTask = null;
                }
                NovelDownloadListActivity.launch(this.context.getApplicationContext(), gid);
                return;
            }
            NovelToast.fromResource(context, R.string.novel_downloading_toast_string).showToast(false);
        }
    }
}
