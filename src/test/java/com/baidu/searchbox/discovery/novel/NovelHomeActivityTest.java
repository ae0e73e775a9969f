/*
 * Robolectric tests that drive the novel home activity through its shelf and store tabs, its
 * title-bar menu and the intents that start it. Each start helper builds the activity through a
 * Robolectric controller and records the controller in homes, so the @After method can tear every
 * one down. The tab-taking start launches the stand servers first, lets the static starter fire
 * its intent, and builds the home from the intent that the shadow application recorded.
 * pickMenuItem reads the title bar's menu singleton, and storePage reads the store fragment's
 * pager. Conditions that depend on loading are handed to the imported until helper rather than
 * asserted at once.
 */
package com.baidu.searchbox.discovery.novel;

import static com.valratix.wenyang.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import com.example.novelaarmerge.R;

import app.novel.ui.feature.command.shelfmenu.ShelfMenuHelper;
import novel.NovelFragmentTest;
import readerapi.BookInfo;
import readhistory.ReadHistory;
import run.StandServers;
import tabconfig.BookStoreTab;
import tabconfig.NativeShelfFragment;

/** The novel home: its shelf and store tabs and its title bar, against the novel server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NovelHomeActivityTest {

    /**
     * The Robolectric application; its shadow records every activity started through it, which the
     * tests read back with getNextStartedActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built during one test, in start order; the last one is the home just
     * started, and close() tears down each of them.
     */
    private final List<ActivityController<NovelHomeActivity>> homes = new ArrayList<>();

    /**
     * setup() takes the activity through create, start and resume, so its tabs and title bar exist
     * when this returns.
     */
    private NovelHomeActivity start(Intent intent) {
        homes.add(Robolectric.buildActivity(NovelHomeActivity.class, intent).setup());
        return homes.get(homes.size() - 1).get();
    }

    /**
     * The servers are started before the home so that its first loads reach them.
     */
    private NovelHomeActivity start(NovelHomeActivity.NovelTab tab) throws Exception {
        StandServers.start();
        // startNovelHome only records a started intent on the shadow application; the next line
        // consumes that intent and builds the real activity from it.
        NovelHomeActivity.startNovelHome(app, "reader", tab);
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** The home leaves its menu and tab singletons as it found them (as on leaving it). */
    @After
    public void close() {
        // Covers tests that open a second home, such as the detail-screen case, so that no home
        // stays resumed into the next test.
        for (ActivityController<NovelHomeActivity> home : homes) {
            home.pause().stop().destroy();
        }
    }

    /** Opens the title bar's shelf menu and picks its row titled title. */
    private static void pickMenuItem(NovelHomeActivity home, String title) {
        // The click builds and fills the menu singleton, so it must come before contentLayout is
        // read on the next line.
        home.titleBarHelper.actionBar.getLeftSecondView().performClick();
        ViewGroup rows = ShelfMenuHelper.instance.menu.contentLayout;
        // Each row's first child must be a TextView; its text is compared exactly, and the first
        // matching row is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (((TextView) row.getChildAt(0)).getText().toString().equals(title)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The store tab's page (0 recommended, 1 male, 2 female), -1 before the store shows. */
    private static int storePage(NovelHomeActivity home) {
        // findByTag gives null until the store tab has been added, and pagerTabHost stays null
        // until its view exists; both cases give -1 so that callers can keep polling.
        BookStoreTab store = (BookStoreTab) home.getTabFragmentManager().fragmentStore.findByTag("book_store");
        return store != null && store.pagerTabHost != null ? store.pagerTabHost.getViewPager().getCurrentItem() : -1;
    }

    @Test
    public void theShelfTabsMenuEditsTheShelfAndSearchOpensTheStore() throws Exception {
        NovelHomeActivity home = start(NovelHomeActivity.NovelTab.BOOKSHELF);
        NativeShelfFragment shelf = (NativeShelfFragment) home.getTabFragmentManager().fragmentStore.findByTag("shelf");
        // The shelf fills from the servers asynchronously, so the test waits for the adapter's
        // first books before it uses the menu.
        until(() -> !shelf.shelfTab.shelfAdapter.getBookItems().isEmpty());
        assertEquals("shelf", home.homeTabs.tabHost.getCurrentTabTag());

        pickMenuItem(home, "编辑书架");
        // Picking the shelf-edit row starts a separate activity, so the home's own tab is left
        // unchanged.
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity", edit.getComponent().getClassName());

        // Search stays inside the same home: it only switches the tab host to the store tab.
        home.titleBarHelper.actionBar.getRightImgZone1().performClick();
        assertEquals("book_store", home.homeTabs.tabHost.getCurrentTabTag());
    }

    /** In the home the empty shelf's entries lead to its own store tab, at the entry's page. */
    @Test
    public void theEmptyShelfsEntriesSwitchToTheStoreTab() throws Exception {
        NovelFragmentTest.clearShelf();
        // The one-time flag is written before the home starts, so its first load already sees it;
        // together with the cleared shelf, the test then expects the no-book layout.
        app.getSharedPreferences("novel_one_time_flags", 0).edit().putBoolean("has_preset_novel", true).commit();
        NovelHomeActivity home = start(NovelHomeActivity.NovelTab.BOOKSHELF);
        NativeShelfFragment shelf = (NativeShelfFragment) home.getTabFragmentManager().fragmentStore.findByTag("shelf");
        until(() -> shelf.shelfTab.noBookLayout.isShown());
        // The female entry switches to the store at page 2; the male entry used later gives page
        // 1.
        shelf.shelfTab.noBookLayout.findViewById(R.id.novel_female).performClick();
        assertEquals("book_store", home.homeTabs.tabHost.getCurrentTabTag());
        until(() -> storePage(home) == 2);
        // The tab is switched back by tag, and the test waits for the no-book layout to show again
        // before the second entry is clicked.
        home.homeTabs.tabHost.setCurrentTabByTag("shelf");
        until(() -> shelf.shelfTab.noBookLayout.isShown());
        shelf.shelfTab.noBookLayout.findViewById(R.id.novel_male).performClick();
        until(() -> storePage(home) == 1);
    }

    /** Read history lists the books the reader kept, newest first; a pick opens the reader there. */
    @Test
    public void readHistoryOpensABookReadBefore() throws Exception {
        NovelHomeActivity home = start(NovelHomeActivity.NovelTab.BOOKSHELF);
        pickMenuItem(home, "阅读历史");
        // With no history saved, the menu row shows a message dialog instead of a list.
        AlertDialog empty = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("还没有读过的书", shadowOf(empty).getMessage().toString());
        empty.dismiss();

        ReadHistory.save(new BookInfo("1003", "雨巷书店", BookInfo.TYPE_ONLINE, "第一章", 0, "1003_1", 0f, null, null));
        ReadHistory.save(new BookInfo("1002", "星海拾光", BookInfo.TYPE_ONLINE, "第二章", 1, "1002_2", 0f, null, null));
        pickMenuItem(home, "阅读历史");
        AlertDialog history = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, history.getListView().getCount());
        // Newest first: 1002 was saved last and sits at position 0, so position 1 is 1003, which
        // was saved first; the started reader gets that book with its saved chapter 1003_1.
        shadowOf(history).clickOnItem(1);
        BookInfo book = (BookInfo) shadowOf(app).getNextStartedActivity().getSerializableExtra("book_info");
        assertEquals("1003", book.id);
        assertEquals("1003_1", book.currentChapterId);
    }

    /** The tab comes from the start's param; the detail screen starts the home with none: the shelf. */
    @Test
    public void theHomeOpensOnTheTabItsStarterAsksFor() throws Exception {
        // The FEMALE tab opens the home straight on the store's page 2.
        NovelHomeActivity store = start(NovelHomeActivity.NovelTab.FEMALE);
        until(() -> storePage(store) == 2);

        // This intent is built directly, without startNovelHome, carrying only the extras that the
        // detail screen sets and no tab, so the home must default to the shelf and stay open.
        Intent fromDetail = new Intent(app, NovelHomeActivity.class)
                .putExtra("key_novel_from_params", "0_0")
                .putExtra("key_from_activity", "DiscoveryNovelDetailActivity");
        NovelHomeActivity home = start(fromDetail);
        assertEquals("shelf", home.homeTabs.tabHost.getCurrentTabTag());
        assertTrue(!home.isFinishing());
    }

    /** A home already open handles the command data of the intent that it is handed again. */
    @Test
    public void aHomeHandedANewIntentHandlesItsCommand() throws Exception {
        start(NovelHomeActivity.NovelTab.BOOKSHELF);
        // newIntent on the controller delivers the intent to the running home instead of building
        // a second one, and the outcome is read from ShadowLog under the NovelAds tag.
        homes.get(0).newIntent(new Intent(app, NovelHomeActivity.class).setData(Uri.parse("novelcmd://open")));
        assertTrue(ShadowLog.getLogsForTag("NovelAds").stream()
                .anyMatch(log -> log.msg.equals("ad link not handled: novelcmd://open")));
    }
}
