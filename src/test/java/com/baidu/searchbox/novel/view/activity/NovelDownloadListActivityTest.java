package com.baidu.searchbox.novel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import download.NovelDownloadState;
import dp.AdLinkOpener;
import fp.BalanceInfo;
import fp.DownloadBookItem;
import model.BookInfo;
import of.NovelBookDataManager;
import run.StandServers;
import task.DownloadTask;
import up.ContentRequest;
import vp.TaskCallback;

@RunWith(RobolectricTestRunner.class)
public class NovelDownloadListActivityTest {

    @Before
    public void servers() throws Exception {
        StandServers.start();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Opens the list as the download receiver does, with a pending download of gid. */
    private static DownloadTask openWithPending(String gid) throws Exception {
        BookInfo book = new BookInfo();
        book.gid = gid;
        book.fileName = "山间小站";
        final DownloadTask task = new DownloadTask(book, DownloadTask.SAVE_FILE);
        NovelDownloadState.pendingTask = task;
        Application app = RuntimeEnvironment.getApplication();
        NovelDownloadListActivity.launch(app, gid);
        Intent started = shadowOf(app).getNextStartedActivity();
        NovelDownloadListActivity activity = Robolectric.buildActivity(NovelDownloadListActivity.class, started)
                .setup().get();
        await(() -> task.status != DownloadTask.STATUS_PENDING && task.status != DownloadTask.STATUS_RUNNING);
        assertNull(NovelDownloadState.pendingTask);
        assertNull(NovelDownloadState.downloadingGid);
        assertEquals(task.title + "\n" + activity.getString(task.status == DownloadBookItem.STATUS_SUCCESS
                ? com.example.novelaarmerge.R.string.novel_download_state_done
                : com.example.novelaarmerge.R.string.novel_download_state_failed), activity.adapter.getItem(0));
        return task;
    }

    @Test
    public void thePendingDownloadKeepsTheFreeChaptersAsAFileTheReaderReadsBack() throws Exception {
        DownloadTask task = openWithPending("1001");
        assertEquals(DownloadBookItem.STATUS_SUCCESS, task.status);

        DownloadBookItem row = NovelBookDataManager.getInstance().queryDownload(1001L);
        assertTrue(row.downloaded);
        assertEquals(task.file.getPath(), row.localPath);
        String text = new String(Files.readAllBytes(task.file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.startsWith("第一章 末班车\r\n末班车进站的时候，天已经黑透了。\r\n陈舟拎着行李"));
        // Chapter 4 is locked: nothing is bought, so none of it is kept.
        assertFalse(text.contains("第四章"));
        assertFalse(text.contains("那年冬天"));

        // A downloaded book's chapter is read from the file through its kept directory.
        final BalanceInfo[] read = new BalanceInfo[1];
        ContentRequest request = new ContentRequest(1001L, null, "1001_2", false);
        request.callback = new TaskCallback() {
            @Override
            public void onResult(Object data) {
                read[0] = (BalanceInfo) data;
            }

            @Override
            public void onFinished() {
            }
        };
        request.startLocal();
        await(() -> read[0] != null);
        assertEquals("第二章 守夜", read[0].title);
        assertTrue(AdLinkOpener.decodeContent(read[0].content)
                .startsWith("第一夜，陈舟没睡着。风从山口灌下来，电线发出细细的哨音。\n\n凌晨四点"));
    }

    @Test
    public void aBookTheServerDoesNotHaveFailsAndFreesTheDownloadSlot() throws Exception {
        DownloadTask task = openWithPending("9999");
        assertEquals(DownloadTask.STATUS_FAILED, task.status);
        assertEquals(DownloadBookItem.UNSET, NovelBookDataManager.getInstance().queryDownload(9999L).gid);
    }
}
