/*
 * Drives the fourth bottom tab of MainActivity, a NovelFragment whose shelfTab lists books from
 * the NovelBookDataManager store. Each test starts the servers with StandServers.start(), clears
 * the store, seeds books or a shared-preference flag, builds MainActivity and opens the tab with
 * openNovelTab(). It then waits on the shelf adapter. Taps are checked through the application's
 * next started intent: the reader with a BookInfo, the shelf editor, or the novel home with a tab
 * in its JSON param. Because taps are debounced against a static time, openNovelTab resets it, and
 * tests advance the clock by a second between taps.
 */
package novel;

import static com.valratix.wenyang.Screens.settle;
import static com.valratix.wenyang.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.example.novelaarmerge.R;
import com.ixdatra.qingguo.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import fp.LocalBookItem;
import l9.NovelUtils;
import of.BookShelfManager;
import of.NovelBookDataManager;
import readerapi.BookInfo;
import readerutil.ShelfBookAdder;
import run.StandServers;
import wf.ClickDebounceUtils;

/** The main screen's novel tab: the bookshelf against the novel server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NovelFragmentTest {

    /**
     * Started intents are read from the application's shadow rather than from an activity's.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static NovelBookShelfTab openNovelTab(MainActivity activity) throws Exception {
        // Taps on books are debounced against a static last-tap time, which an earlier test may
        // have left ahead of the clock Robolectric starts anew.
        Field lastTap = ClickDebounceUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // setLong takes null as its target because the field is static.
        lastTap.setLong(null, 0);
        // menu_4 comes from the app's R, not the R of the imported package.
        activity.getBinding().getBottomNavigationView().setSelectedItemId(org.wenyang.rd.R.id.menu_4);
        return ((NovelFragment) activity.getFragmentsByTabId().get(activity.getNovelIndex())).shelfTab;
    }

    /** The row of the shelf's book at position (after the list's head row). */
    private static View row(NovelBookShelfTab shelf, int position) {
        RecyclerView list = shelf.recyclerView;
        // findViewByPosition returns null for a position not laid out, so the book's row must be
        // on screen.
        return list.getLayoutManager().findViewByPosition(shelf.shelfAdapter.getHeaderCount() + position);
    }

    /** Takes every book off the shelf store. */
    public static void clearShelf() {
        for (LocalBookItem book : NovelBookDataManager.getInstance().getAllBooks()) {
            // Each book is deleted by its gid.
            NovelBookDataManager.getInstance().deleteBook(book.gid);
        }
    }

    private static View rowOf(NovelBookShelfTab shelf, long gid) {
        for (int i = 0; i < shelf.shelfAdapter.getBookItems().size(); i++) {
            if (shelf.shelfAdapter.getBookItems().get(i).gid == gid) {
                return row(shelf, i);
            }
        }
        // Fails loudly instead of returning null when no book has that gid.
        throw new AssertionError("no row of " + gid);
    }

    @Test
    public void aFreshShelfShowsThePresetBooksWhichOpenInTheReaderAndLeaveThroughTheEditor() throws Exception {
        StandServers.start();
        // With the store cleared and has_preset_novel unset, the two books awaited are the
        // presets.
        clearShelf();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NovelBookShelfTab shelf = openNovelTab(main.get());
        until(() -> shelf.shelfAdapter.getBookItems().size() == 2);

        long gid = shelf.shelfAdapter.getBookItems().get(0).gid;
        row(shelf, 0).performClick();
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals("readerhost.NovelReaderActivity", reader.getComponent().getClassName());
        assertEquals(String.valueOf(gid), ((BookInfo) reader.getSerializableExtra("book_info")).id);

        row(shelf, 0).performLongClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(gid, edit.getLongExtra("default_select_gid", 0));
        // The main activity is paused and stopped while the editor runs, then restarted so its
        // shelf reloads.
        main.pause().stop();
        NovelShelfEditActivity editor = Robolectric.buildActivity(NovelShelfEditActivity.class, edit).setup().get();
        // default_select_gid preselects the long-pressed book, so exactly one item is checked and
        // delete removes only that book.
        assertEquals(1, ((ListView) editor.findViewById(R.id.novel_shelf_edit_list)).getCheckedItemCount());
        editor.findViewById(R.id.novel_shelf_edit_delete).performClick();
        main.restart().resume();
        // Two presets minus the deleted one leaves one.
        until(() -> shelf.shelfAdapter.getBookItems().size() == 1);
        assertNull(NovelBookDataManager.getInstance().getBookByGid(String.valueOf(gid)));
    }

    /** With no book the shelf offers the store: the entries open the novel home on its store. */
    @Test
    public void theEmptyShelfsEntriesOpenTheStore() throws Exception {
        StandServers.start();
        clearShelf();
        // Marks the presets as already added, so the shelf stays empty and shows noBookLayout.
        app.getSharedPreferences("novel_one_time_flags", 0).edit().putBoolean("has_preset_novel", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NovelBookShelfTab shelf = openNovelTab(activity);
        until(() -> shelf.noBookLayout.isShown());

        int[] entries = {R.id.novel_male, R.id.novel_female, R.id.novel_rank, R.id.novel_sort};
        // Parallel to entries: each button must open the novel home with that tab value in its
        // param JSON.
        String[] tabs = {"901", "902", "900", "900"};
        for (int i = 0; i < entries.length; i++) {
            shelf.noBookLayout.findViewById(entries[i]).performClick();
            Intent home = shadowOf(app).getNextStartedActivity();
            assertEquals(NovelHomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(tabs[i], new JSONObject(home.getStringExtra("param")).getString("tab"));
        }
        // Opening the store adds nothing to the shelf.
        assertTrue(shelf.shelfAdapter.getBookItems().isEmpty());
    }

    /** A book added online (book source 2) opens with the server's info; one the server lost cannot open. */
    @Test
    public void anOnlineBookOpensWithTheServersInfo() throws Exception {
        StandServers.start();
        clearShelf();
        // Two online books are seeded: 1003, which the server knows, and 4040, which it cannot
        // find.
        for (long gid : new long[]{1003, 4040}) {
            LocalBookItem book = new LocalBookItem();
            book.gid = gid;
            book.bookName = "书" + gid;
            book.bookSource = 2;
            book.extraInfo = "{\"source\":\"legal\"}";
            NovelBookDataManager.getInstance().updateBook(book);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NovelBookShelfTab shelf = openNovelTab(activity);
        until(() -> shelf.shelfAdapter.getBookItems().size() == 2);

        rowOf(shelf, 1003).performClick();
        // The open waits on the server's answer, so the intent is peeked for until it appears and
        // only then taken.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        BookInfo book = (BookInfo) shadowOf(app).getNextStartedActivity().getSerializableExtra("book_info");
        // The name comes from the server, not the stored 书1003.
        assertEquals("旧书店的猫", book.name);
        assertEquals(2, book.bookSource);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // a tap within 1 s of the last is dropped
        rowOf(shelf, 4040).performClick();
        until(() -> "书籍打开失败".equals(ShadowToast.getTextOfLatestToast()));
        // No reader intent was started for the book that failed.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Books the reader's shelf button or a guide's recommended list put on the shelf open once it has synced. */
    @Test
    public void booksAddedInTheReaderOrFromARecommendedListOpenAfterTheSync() throws Exception {
        StandServers.start();
        clearShelf();
        app.getSharedPreferences("novel_one_time_flags", 0).edit().putBoolean("has_preset_novel", true).commit();
        // The two books go on the shelf by two paths: BookShelfManager.add and
        // ShelfBookAdder.addToShelf.
        BookShelfManager.getInstance().add(new BookInfo("1003", "旧书店的猫", 1, null, -1, null, 0f, null, null));
        new ShelfBookAdder(new BookInfo("1002", "星海拾光", 1, null, -1, null, 0f, null, null)).addToShelf(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NovelBookShelfTab shelf = openNovelTab(activity);
        // Both books on the shelf, with NovelUtils reporting each source as legal, is the sign
        // waited for that the shelf has synced.
        until(() -> shelf.shelfAdapter.getBookItems().size() == 2 && "legal".equals(NovelUtils.getBookSource("1002"))
                && "legal".equals(NovelUtils.getBookSource("1003")));
        settle(); // the synced shelf loads again
        for (long gid : new long[]{1003, 1002}) {
            // A second between taps keeps the debounce from dropping the next one.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            rowOf(shelf, gid).performClick();
            until(() -> shadowOf(app).peekNextStartedActivity() != null);
            BookInfo book = (BookInfo) shadowOf(app).getNextStartedActivity().getSerializableExtra("book_info");
            assertEquals(String.valueOf(gid), book.id);
        }
    }
}
