/*
 * Robolectric tests drive the reader the way the shelf and detail page open it. ReaderLauncher
 * starts NovelReaderActivity, and each test builds that activity from the started intent, waits
 * until the ShiftPageListView has pages, then clicks buttons found by their exact text. Singletons
 * link the steps: BrowserManager.sInstance is reset before each test, NovelReaderEngine.current is
 * cleared after it, and the NovelBookDataManager row is read once the reader is destroyed to check
 * its saved position, progress and last chapter. Two short tests check the danmu view and that two
 * statistics events need no arguments.
 */
package readerhost;

import static com.valratix.wenyang.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.NovelStatisticListenerImpl;

import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Predicate;

import dp.ReaderLauncher;
import fp.LocalBookItem;
import litewebview.LiteWebContainer;
import of.NovelBookDataManager;
import readerapi.BookInfo;
import readerstatus.ReaderStatusManager;
import run.StandServers;
import spwrapper.NovelSpWrapper;
import stat.StatEvent;
import ym.BrowserManager;

/** The reader as the shelf and the detail page open it, against the novel server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NovelReaderActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The servers start before any reader opens, so its chapter requests get answers.
        StandServers.start();
        // Each test is a new process: the engine registers the callback of this application.
        BrowserManager.sInstance = null;
    }

    @After
    public void tearDown() {
        // The process ends with the test: a reader it left open takes no later test's reload.
        NovelReaderEngine.current.clear();
    }

    /** The first view under root that matches. */
    private static View find(View root, Predicate<View> match) {
        // The search is depth-first and checks the root before its children, so an outer match
        // wins over one nested inside it.
        if (match.test(root)) {
            return root;
        }
        // The instanceof test sits in the loop condition, so a plain View ends the loop at once
        // and the method returns null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View root, String text) {
        // The whole text must equal the given string; a TextView whose text only contains it does
        // not match.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    public static ShiftPageListView pages(View root) {
        // Returns null when no page list is in the tree yet.
        return (ShiftPageListView) find(root, v -> v instanceof ShiftPageListView);
    }

    /** Opens the book as the shelf does and starts the reader screen the engine asks for. */
    private ActivityController<NovelReaderActivity> open(String gid, String name) throws Exception {
        // The book opens with no chapter and zero progress, as a fresh shelf entry does.
        ReaderLauncher.getInstance().openBook(app, new BookInfo(gid, name, 1, null, -1, null, 0f, null, null), false);
        // getNextStartedActivity removes the intent from the application's queue, so each later
        // call sees only later starts.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelReaderActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the search.
        ActivityController<NovelReaderActivity> reader = Robolectric.buildActivity(NovelReaderActivity.class, started).setup();
        View root = reader.get().getWindow().getDecorView();
        until(() -> pages(root).getCount() > 0);
        return reader;
    }

    @Test
    public void aShelfBookReadsToItsLockedChapterAndTheShelfKeepsWhereItWasLeft() throws Exception {
        LocalBookItem shelfBook = new LocalBookItem();
        shelfBook.gid = 1001;
        shelfBook.bookName = "山间小站";
        // The row is written first so that the reader treats the book as shelved and shows its
        // go-to-shelf button, not the add button.
        NovelBookDataManager.getInstance().updateBook(shelfBook);

        ActivityController<NovelReaderActivity> reader = open("1001", "山间小站");
        View root = reader.get().getWindow().getDecorView();
        assertNotNull(find(root, "第一章 末班车"));
        assertEquals("末班车进站的时候，天已经黑透了。", pages(root).getItemAtPosition(0));
        assertTrue(NovelCoreReaderManagerCallbackImpl.readerActive);

        // The detail button opens the book's detail page; the shelf button, the novel home's shelf.
        find(root, "详情").performClick();
        // The detail page starts through the application's queue, while the shelf button starts
        // through the activity's own queue at 229, so each is read from a different shadow.
        assertEquals(DiscoveryNovelDetailActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        find(root, "去书架").performClick();
        Intent home = shadowOf(reader.get()).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), home.getComponent().getClassName());
        // The param extra is JSON text, checked only for its tab entry of 1000.
        assertTrue(home.getStringExtra("param").contains("\"tab\":\"1000\""));

        for (String title : new String[] {"第二章 守夜", "第三章 采药人", "第四章 大雪封山"}) {
            // Each click waits for the next title before clicking again, so no chapter is skipped
            // while the previous one loads.
            find(root, "下一章").performClick();
            until(() -> find(root, title) != null);
        }
        // Chapter 4 is paid for by nobody: its pay preview stands in place of the text.
        NovelCoreReaderManagerCallbackImpl callback = (NovelCoreReaderManagerCallbackImpl) BrowserManager.sInstance.readerCallback;
        // Both parts of the condition are checked because the pay preview manager exists only once
        // the locked chapter has been reached.
        until(() -> callback.payPreviewManager != null && callback.payPreviewManager.rootView.isAttachedToWindow());
        assertEquals(0, pages(root).getCount());

        // Position and progress are saved while the activity closes and are written
        // asynchronously, so the next line waits for the row instead of reading it at once.
        reader.pause().stop().destroy();
        until(() -> "rps:3_0".equals(NovelBookDataManager.getInstance().getBookByGid("1001").viewPosition));
        LocalBookItem row = (LocalBookItem) NovelBookDataManager.getInstance().getBookByGid("1001");
        assertEquals("第四章 大雪封山", row.lastRead);
        // With the fourth chapter reached, the expected progress is the full 100.
        assertEquals(100f, row.readProgress, 0.01f);
        assertFalse(NovelCoreReaderManagerCallbackImpl.readerActive);
        until(() -> ReaderStatusManager.getInstance().readerExited);
        // The read history is a JSON string in shared preferences; the test only looks for the gid
        // entry in it.
        assertTrue(app.getSharedPreferences("novel_read_history", Context.MODE_PRIVATE)
                .getString("books", "").contains("\"gid\":\"1001\""));

        // Opened again as the shelf opens it (last chapter's title, no chapter id): it goes on where it was left.
        ReaderLauncher.getInstance().openOnlineBook(app, new BookInfo("1001", "山间小站", 1, row.lastRead, -1, "",
                row.readProgress, row.chapterInfo, null), false);
        // The relaunch intent is taken from the application's queue, so this builds a second
        // reader from the shelf's request.
        View again = Robolectric.buildActivity(NovelReaderActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        until(() -> find(again, "第四章 大雪封山") != null);
    }

    @Test
    public void theVoiceMenuReadsAloudThroughTheHostAndTheShelfKeepsTheChapterTheVoiceReached() throws Exception {
        LocalBookItem shelfBook = new LocalBookItem();
        shelfBook.gid = 1002;
        // The shelf row holds only the gid; the name comes from the launch at the next line.
        NovelBookDataManager.getInstance().updateBook(shelfBook);
        ActivityController<NovelReaderActivity> reader = open("1002", "星海拾光");
        View root = reader.get().getWindow().getDecorView();
        // Nothing is spoken: the voice goes through the chapter's paragraphs, and the page follows it on.
        ((VoiceMenuFloatView) find(root, v -> v instanceof VoiceMenuFloatView)).menuButton.performClick();
        // The voice moves the page on by itself, so the test waits for the second chapter's title
        // with no click.
        until(() -> find(root, "第二章 陌生的日志") != null);

        reader.pause().stop().destroy();
        until(() -> "rps:1_0".equals(NovelBookDataManager.getInstance().getBookByGid("1002").viewPosition));
        LocalBookItem row = (LocalBookItem) NovelBookDataManager.getInstance().getBookByGid("1002");
        assertEquals("第二章 陌生的日志", row.lastRead);
        // 200f / 3 is about 66.67, which the 0.01 tolerance accepts.
        assertEquals(200f / 3, row.readProgress, 0.01f);
        // Opened again as the shelf opens it (its chapter id): it starts where the voice was left.
        ReaderLauncher.getInstance().openBook(app, new BookInfo("1002", "星海拾光", 1, row.lastRead, -1, row.chapterId,
                row.readProgress, null, null), false);
        // This relaunch passes the stored chapterId, where the first test passes the last title
        // and chapterInfo.
        View again = Robolectric.buildActivity(NovelReaderActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        until(() -> find(again, "第二章 陌生的日志") != null);
    }

    @Test
    public void aBookReadOffTheShelfStaysOffItUntilItsShelfButtonAddsIt() throws Exception {
        NovelBookDataManager store = NovelBookDataManager.getInstance();
        // Deleting first means the book starts with no row, so any row found later was written by
        // the reader.
        store.deleteBook(1003);
        View root = open("1003", "旧书店的猫").get().getWindow().getDecorView();
        // The reader keeps a row for the book's read position; the shelf does not list it.
        assertEquals(1, rows(store, 1003));
        // The row exists, yet getLocalBooks leaves it out, which is how an unshelved book stays
        // off the shelf.
        assertFalse(store.getLocalBooks().stream().anyMatch(book -> book.gid == 1003));
        find(root, "加入书架").performClick();
        // After the click, the go-to-shelf button replaces the add button.
        assertNotNull(find(root, "去书架"));
        assertTrue(store.getLocalBooks().stream().anyMatch(book -> book.gid == 1003));
        // Adding to the shelf reuses the reader's row, so the count stays at one and is not
        // doubled.
        assertEquals(1, rows(store, 1003));
    }

    private static int rows(NovelBookDataManager store, long gid) {
        // try-with-resources closes the cursor even if getCount throws.
        try (Cursor cursor = store.queryShelfCursor(gid)) {
            return cursor.getCount();
        }
    }

    @Test
    public void anAutoShelvedBookClosesWhileTheHeldWebContainerHasNoWebView() throws Exception {
        BookInfo book = new BookInfo("1003", "旧书店的猫", 1, null, -1, null, 0f, null, null);
        // With autoAddShelf set, closing the reader goes through the shelving path that touches
        // the held web container.
        book.autoAddShelf = true;
        ReaderLauncher.getInstance().openBook(app, book, false);
        ActivityController<NovelReaderActivity> reader = Robolectric.buildActivity(NovelReaderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        View root = reader.get().getWindow().getDecorView();
        until(() -> pages(root).getCount() > 0);
        NovelCoreReaderManagerCallbackImpl callback = (NovelCoreReaderManagerCallbackImpl) BrowserManager.sInstance.readerCallback;
        // A web page the reader holds whose web view is already gone.
        callback.webContainer = new LiteWebContainer();
        reader.pause().stop().destroy();
        // The callback drops its reference to the container on close, even though the container
        // has no web view.
        assertNull(callback.webContainer);
    }

    @Test
    public void theReaderGetsTheDanmuViewWhenDanmuIsOnline() {
        // The flag is written to the NOVEL_SP_HUDONG preferences before the engine is asked, since
        // the view depends on it.
        NovelSpWrapper.get("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_ONLINE", true);
        assertNotNull(NovelReaderEngine.callback(app).createReaderView("GET_NOVEL_DANMU_SHOW_VIEW", null));
    }

    @Test
    public void theIntervalPageAndTimerOptionEventsTakeNoArguments() {
        NovelStatisticListenerImpl stats = NovelReaderEngine.stats(app);
        // These calls assert nothing; the test passes as long as neither event throws when given
        // no arguments.
        stats.handleEvent(StatEvent.EVENT_READER_INTERVAL_PAGE);
        stats.handleEvent(StatEvent.EVENT_TTS_TIMER_OPTION);
    }
}
