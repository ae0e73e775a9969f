/*
 * Hosts a ToolFragmentTwo as a HistoryFragment and checks its pager of ten story tabs, each with
 * its own list. The @Before step waits for the first tab's first page of 20 stories, so every test
 * starts from a loaded page 1. One test follows a story row into HtmlActivity and its WebView. The
 * other pages the first tab forward until requests past the data fail, and checks that the label
 * stays on the page shown.
 */
package com.valratix.wenyang.ui.fragment.history;

import static com.valratix.wenyang.Screens.goToPage;
import static com.valratix.wenyang.Screens.host;
import static com.valratix.wenyang.Screens.list;
import static com.valratix.wenyang.Screens.rows;
import static com.valratix.wenyang.Screens.start;
import static com.valratix.wenyang.Screens.tapRow;
import static com.valratix.wenyang.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.valratix.wenyang.R;
import com.valratix.wenyang.bean.Yeshi;
import com.valratix.wenyang.ui.activity.HtmlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import f8.ToolFragmentTwo;

/** Tools type 2: the history stories. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    private HistoryFragment history;
    private ItemHistoryFragment first;

    @Before
    public void showToolsTypeTwo() throws Exception {
        // ToolFragmentTwo is assigned to a HistoryFragment field, so it must extend
        // HistoryFragment.
        history = new ToolFragmentTwo();
        host(history);
        // The tests read this fragment's view and page label, so getItem(0) must return the
        // fragment the pager actually shows.
        first = (ItemHistoryFragment) ((FragmentPagerAdapter) history.viewPager.getAdapter()).getItem(0);
        // Twenty rows make a full first page.
        until(() -> list(first.getView()).getCount() == 20);
    }

    @Test
    public void tenStoryTabsAndAStoryOpensItsPage() throws Exception {
        assertEquals(10, history.viewPager.getAdapter().getCount());
        assertEquals("野史秘闻", history.viewPager.getAdapter().getPageTitle(0));
        assertEquals("革命故事", history.viewPager.getAdapter().getPageTitle(9));
        View last = ((FragmentPagerAdapter) history.viewPager.getAdapter()).getItem(9).getView();
        // The last tab's list holds a single story.
        until(() -> list(last).getCount() == 1);
        assertEquals("鸡毛信", ((Yeshi) list(last).getItem(0)).title);

        Intent story = tapRow(first.getView(), 0);
        assertEquals(HtmlActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("纪晓岚与和珅斗智", story.getStringExtra("title"));
        HtmlActivity page = start(HtmlActivity.class, story);
        assertEquals("纪晓岚与和珅斗智", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The WebView must load exactly the url extra the row sent: a local host with the story's
        // path.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(story.getStringExtra("url"), url);
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/html/yeshi/1"));
    }

    @Test
    public void storyPagesTurnAndStopAtTheLast() throws Exception {
        View view = first.getView();
        view.findViewById(R.id.next).performClick();
        // Page 2 begins with a different story, checked below.
        until(() -> first.txtPage.getText().toString().equals("2"));
        assertEquals("程门立雪", ((Yeshi) list(view).getItem(0)).title);

        // Scrolled to its end, the last page asks for the next one, which finds nothing.
        rows(view).scrollToPosition(1);
        // Any toast marks the failed request, and the label and single row stay as they were.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("2", first.txtPage.getText().toString());
        assertEquals(1, list(view).getCount());

        // A page past the end fails too: the label stays on the page shown.
        int toasts = ShadowToast.shownToastCount();
        goToPage(view, "9");
        until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("2", first.txtPage.getText().toString());
    }
}
