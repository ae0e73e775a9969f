/*
 * Tests for the download broadcast receiver and the download list activity it starts, run against
 * the stand servers. Before and after each test, books 1001 to 1003 are deleted from the
 * process-wide store. broadcast sends an explicit intent, idles the main looper and returns
 * whatever activity was started; download builds the list from that intent and waits for
 * NovelDownloadState.downloadingGid to clear. The static await and chapter helpers are shared with
 * other tests: await idles the main looper between checks, and chapter fetches one chapter with a
 * ContentRequest. NovelDownloadState keeps the running and pending downloads in static fields,
 * which the tests read and reset.
 */
package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import download.NovelDownloadState;
import dp.ReaderLauncher;
import dp.ShelfBookAdder;
import fp.BalanceInfo;
import fp.DownloadBookItem;
import fp.LocalBookItem;
import fp.NovelItemBase;
import of.NovelBookDataManager;
import readerhost.NovelReaderActivity;
import readerhost.NovelReaderActivityTest;
import run.StandServers;
import task.DownloadTask;
import up.ContentRequest;
import utils.NovelPrefsHolder;
import vp.TaskCallback;

/** J6: a download broadcast opens the download list, which keeps a book's free chapters as a text file. */
@RunWith(RobolectricTestRunner.class)
public class NovelCoreDownloadStoryReceiverTest {

    private Application app;

    @Before
    public void servers() throws Exception {
        StandServers.start();
        app = RuntimeEnvironment.getApplication();
        // Called again before each test, so books left by any earlier test are gone before this
        // one starts.
        clearShelf();
    }

    /**
     * Takes the server's books off the shelf. Its store is one for the process, so it outlives a
     * test (and the test's files); other tests expect an empty shelf.
     */
    @After
    public void clearShelf() {
        // The gids 1001, 1002 and 1003, inclusive: three deletes covering the server's books.
        for (long gid = 1001L; gid <= 1003L; gid++) {
            NovelBookDataManager.getInstance().deleteBook(gid);
        }
    }

    public static void await(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of a main-looper idle and a 20 ms sleep, roughly 10 s; if the
        // condition never holds it returns without failing, so callers assert afterwards. A
        // condition that is already true returns without any idle.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A chapter's content from the novel server. */
    public static BalanceInfo chapter(long gid, String cid) throws Exception {
        // A one-element array lets the anonymous callback store the result; it stays null if
        // onResult is never called, and chapter then returns null once await gives up.
        final BalanceInfo[] got = new BalanceInfo[1];
        ContentRequest request = new ContentRequest(gid, null, cid, false);
        request.callback = new TaskCallback() {
            @Override
            public void onResult(Object data) {
                got[0] = (BalanceInfo) data;
            }

            @Override
            public void onFinished() {
            }
        };
        request.start();
        await(() -> got[0] != null);
        return got[0];
    }

    /** Sends the receiver an explicit broadcast with extras (key, value, ...); the activity it starts, or null. */
    private Intent broadcast(Object... extras) {
        Intent intent = new Intent(app, NovelCoreDownloadStoryReceiver.class);
        // Extras come in key and value pairs, so an odd count overruns the array; a Long value
        // goes in as a long, and any other value is cast to String.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Long) {
                // The unboxing cast picks the putExtra(String, long) overload, so the receiver
                // reads a primitive long rather than a Serializable.
                intent.putExtra((String) extras[i], (long) (Long) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        app.sendBroadcast(intent);
        // The idle runs the receiver's onReceive, so any activity it starts is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the receiver started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the list the broadcast started and waits for its download to end. */
    private static DownloadTask download(Intent started) throws Exception {
        assertEquals(NovelDownloadListActivity.class.getName(), started.getComponent().getClassName());
        // Setting up the list starts the download, and the static runningTask is read right after
        // that.
        NovelDownloadListActivity list = Robolectric.buildActivity(NovelDownloadListActivity.class, started).setup().get();
        final DownloadTask task = NovelDownloadListActivity.runningTask;
        assertEquals(started.getStringExtra("gid"), task.book.gid);
        // A cleared downloadingGid means the slot is free; no task may then be left pending.
        await(() -> NovelDownloadState.downloadingGid == null);
        assertNull(NovelDownloadState.pendingTask);
        // Row 0 reads the task title, a newline, then the done or failed text chosen by the task's
        // status.
        assertEquals(task.title + "\n" + list.getString(task.status == DownloadBookItem.STATUS_SUCCESS
                ? R.string.novel_download_state_done : R.string.novel_download_state_failed), list.adapter.getItem(0));
        return task;
    }

    @Test
    public void aBroadcastDownloadsTheFreeChaptersToAFileTheReaderReadsBack() throws Exception {
        // saveContent "1" asks for the chapter text to be kept in a file.
        DownloadTask task = download(broadcast("gid", "1001", "filename", "山间小站", "saveContent", "1"));
        assertEquals(DownloadBookItem.STATUS_SUCCESS, task.status);

        DownloadBookItem row = NovelBookDataManager.getInstance().queryDownload(1001L);
        assertTrue(row.downloaded);
        assertEquals(task.file.getPath(), row.localPath);
        String text = new String(Files.readAllBytes(task.file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.startsWith("第一章 末班车\r\n末班车进站的时候，天已经黑透了。\r\n陈舟拎着行李"));
        // Chapter 4 is locked: nothing is bought, so none of it is kept.
        assertFalse(text.contains("第四章"));
        assertFalse(text.contains("那年冬天"));

        // Opened as the shelf opens a downloaded book, the reader reads it as a txt file: its chapters cut at their headings.
        DataServiceCallbackImpl.currentCatalog = null;
        ShelfBookAdder file = new ShelfBookAdder("1001", "山间小站", row.bookType, null, null, row.filePath, row.fileSize, row.downloadId);
        // The key is built after construction, once all the fields it uses are set.
        file.bookKey = file.buildKey();
        ReaderLauncher.getInstance().openBook(app, file, false);
        ActivityController<NovelReaderActivity> reader = Robolectric.buildActivity(NovelReaderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ShiftPageListView pages = NovelReaderActivityTest.pages(reader.get().getWindow().getDecorView());
        await(() -> pages.getCount() > 0);
        // Three chapters: the locked fourth chapter never reached the file, so the catalogue cut
        // at its headings ends with chapter 3.
        assertEquals(3, DataServiceCallbackImpl.currentCatalog.size());
        assertEquals("第三章 采药人", DataServiceCallbackImpl.currentCatalog.getItem(2).title);
        assertEquals("末班车进站的时候，天已经黑透了。", pages.getItemAtPosition(0));
        // The reader is torn down here, because this test keeps no list of controllers.
        reader.pause().stop().destroy();
    }

    @Test
    public void anotherBookWhileOneRunsOnlyToastsAndTheSwitchStopsOutsideBroadcasts() throws Exception {
        Intent first = broadcast("gid", "1002", "filename", "b");
        // Only created: the download starts, and has some chapters to go when the next broadcast comes.
        NovelDownloadListActivity list = Robolectric.buildActivity(NovelDownloadListActivity.class, first).create().get();
        assertEquals("1002", NovelDownloadState.downloadingGid);
        // While 1002 is downloading, a broadcast for 1003 starts nothing and only shows the toast.
        assertNull(broadcast("gid", "1003"));
        assertEquals(list.getString(R.string.novel_downloading_toast_string), ShadowToast.getTextOfLatestToast());
        await(() -> NovelDownloadState.downloadingGid == null);

        // With the switch off, a broadcast without the key starts nothing and queues nothing.
        NovelPrefsHolder.instance.mSp.edit().putBoolean("download_story_switch", false).commit();
        try {
            assertNull(broadcast("gid", "1003"));
            assertNull(NovelDownloadState.pendingTask);
            // The app's own broadcasts carry the process's key and pass the switch.
            assertNotNull(broadcast("gid", "1003", "key_random", NovelCoreDownloadStoryReceiver.RANDOM_KEY));
            assertEquals("1003", NovelDownloadState.pendingTask.book.gid);
            // pendingTask is static, so it is cleared here before the next test runs.
            NovelDownloadState.pendingTask = null;
        } finally {
            // Removed in finally, so a failed assertion cannot leave the switch off for later
            // tests.
            NovelPrefsHolder.instance.mSp.edit().remove("download_story_switch").commit();
        }
    }

    @Test
    public void saveContentZeroPutsTheBookOnTheShelfWithoutAFile() throws Exception {
        // saveContent "0" still counts as success, but it writes no file and leaves no download
        // row, whose gid stays UNSET; the book goes on the shelf as a LocalBookItem.
        DownloadTask task = download(broadcast("gid", "1003", "saveContent", "0"));
        assertEquals(DownloadBookItem.STATUS_SUCCESS, task.status);
        assertNull(task.file);
        NovelItemBase book = NovelBookDataManager.getInstance().queryBook(1003L);
        assertTrue(book instanceof LocalBookItem);
        assertEquals("旧书店的猫", ((LocalBookItem) book).bookName);
        assertEquals(DownloadBookItem.UNSET, NovelBookDataManager.getInstance().queryDownload(1003L).gid);
    }

    @Test
    public void aBookTheServerDoesNotHaveFailsAndFreesTheDownloadSlot() throws Exception {
        // download returns only after downloadingGid has cleared, so reaching the status check
        // shows the slot was freed even though 9999 failed.
        DownloadTask task = download(broadcast("gid", "9999"));
        assertEquals(DownloadTask.STATUS_FAILED, task.status);
        assertEquals(DownloadBookItem.UNSET, NovelBookDataManager.getInstance().queryDownload(9999L).gid);
    }
}
