/*
 * Opens the book detail page as the reader does, then takes the place of the page's script by
 * posting messages to the web view's data channel. The local servers are started before each test.
 * The first test covers the shelf and read buttons, the server's catalogue, a chapter opening the
 * reader, and back closing the catalogue. The second removes the host setting to reach the error
 * view and its retry, then asks for a book the server lacks.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn2ExitTopView;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.valratix.wenyang.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import dp.ShelfBookAdder;
import jschannel.JsChannel;
import l9.NovelUtils;
import of.NovelBookDataManager;
import readerapi.BookInfo;
import readerhost.NovelReaderActivity;
import run.StandServers;
import utils.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryNovelDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void servers() throws Exception {
        // start() keeps its servers in static fields, so each server starts once, and later calls
        // only point the app at them.
        StandServers.start();
    }

    /** Opens the detail page as the reader's detail button does. */
    private DiscoveryNovelDetailActivity open(String gid, String title) {
        new NovelCoreReaderManagerCallbackImpl(app).openDetailPage(new BookInfo(gid, title, 1, null, -1, null, 0f, null, null));
        // openDetailPage records the started intent on the application, and the activity is built
        // from that intent, as the system would build it.
        return Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
    }

    /** A message on the page's data channel, as the detail page's script posts it. */
    private static void pageSays(DiscoveryNovelDetailActivity activity, String json) throws Exception {
        // The channel is the object the activity registered on its web view under JsChannel.NAME,
        // so calling it directly takes the place of the page's script.
        JsChannel channel = (JsChannel) shadowOf(activity.mWebViewWrapper.lightBrowserWebView)
                .getJavascriptInterface(JsChannel.NAME);
        channel.postMessage("datachannel", json);
        Screens.settle();
    }

    private static String detail(String gid, String title) {
        // The gid and title go into the JSON unescaped, so they must contain no quote or
        // backslash.
        return "{\"action\":\"detail\",\"data\":{\"gid\":\"" + gid + "\",\"title\":\"" + title
                + "\",\"free\":\"1\",\"read_button\":{\"text\":\"开始阅读\",\"show_tag\":true}}}";
    }

    private ShelfBookAdder readerBook() {
        // Each call takes the next started intent, so it must follow the click that opened the
        // reader, once per opening.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelReaderActivity.class.getName(), started.getComponent().getClassName());
        return (ShelfBookAdder) started.getSerializableExtra("book_info");
    }

    @Test
    public void thePageBringsTheButtonsAndTheCatalogueAndAChapterOpensTheReaderThere() throws Exception {
        final DiscoveryNovelDetailActivity activity = open("1003", "旧书店的猫");
        NovelBookDetailBtn2ExitTopView bar = (NovelBookDetailBtn2ExitTopView) activity.mTwoButtonHolder.getView();
        assertEquals(View.GONE, bar.getVisibility());

        pageSays(activity, detail("1003", "旧书店的猫"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, activity.mThreeButtonHolder.getView().getVisibility());
        bar.addToShelfView.performClick();
        Screens.settle();
        // Adding to the shelf stores the book under its gid, with the title from the detail
        // message.
        assertEquals("旧书店的猫", ((fp.LocalBookItem) NovelBookDataManager.getInstance().getBookByGid("1003")).bookName);
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        assertEquals("已在书架", bar.addToShelfView.getText().toString());
        bar.startReadView.performClick();
        assertEquals("1003", readerBook().gid);

        // The catalogue comes from the server: the request asks for the book, not for the caller's tag.
        pageSays(activity, "{\"action\":\"catalog\"}");
        // The rows appear only after the server replies, so the test waits for both of them.
        Screens.until(() -> activity.mChapterListView.getChildCount() == 2);
        assertEquals(View.VISIBLE, activity.mTabHost.getVisibility());
        assertEquals("共2章", activity.mChapterSizeView.getText().toString());
        activity.mChapterListView.getChildAt(1).performClick();
        ShelfBookAdder book = readerBook();
        // Row 1 is the second chapter: its index is 1, and its id joins the gid and the chapter
        // number, giving 1003_2.
        assertEquals(1, book.chapterIndex);
        assertEquals("1003_2", book.currentChapterId);
        Screens.until(() -> activity.mTabHost.getVisibility() == View.GONE);

        // Back closes the catalogue before the screen.
        pageSays(activity, "{\"action\":\"catalog\"}");
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screens.until(() -> activity.mTabHost.getVisibility() == View.GONE);
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void withoutAServerThePageShowsItsErrorAndABookTheServerLacksHasNoCatalogue() throws Exception {
        // The host is saved so that the retry below can put it back.
        String host = NovelUtils.getHost();
        AppPrefs.getInstance().getPrefs().edit().remove(NovelUtils.HOST_SETTING).commit();
        DiscoveryNovelDetailActivity activity = open("9999", "无此书");
        ArrayList<View> retry = new ArrayList<>();
        activity.mBrowserView.findViewsWithText(retry, "重新加载", View.FIND_VIEWS_WITH_TEXT);
        // The retry text sits two levels inside the error view, which is its grandparent.
        View errorView = (View) retry.get(0).getParent().getParent();
        assertEquals(View.VISIBLE, errorView.getVisibility());

        // Retried with a server, the page loads; the server knows no book 9999, so no catalogue.
        AppPrefs.getInstance().getPrefs().edit().putString(NovelUtils.HOST_SETTING, host).commit();
        retry.get(0).performClick();
        assertEquals(View.GONE, errorView.getVisibility());
        pageSays(activity, detail("9999", "无此书"));
        pageSays(activity, "{\"action\":\"catalog\"}");
        // The server knows no book 9999, so the failure view shows in place of the chapters.
        Screens.until(() -> activity.mLoadFailedView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.mChapterContainer.getVisibility());
    }
}
