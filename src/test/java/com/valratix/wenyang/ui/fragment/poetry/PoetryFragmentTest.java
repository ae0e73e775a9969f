/*
 * Hosts ClassifyFragment as a PoetryFragment and checks its pager of four tabs. The @Before step
 * waits for the first tab's first page of 20 poems. Tests then page that list with next, top and
 * typed page numbers, and point Net.baseUrl at a dead port to fail a request. Others press a poem
 * row's three buttons, open rows of the other three tabs, and scroll the famous lines to their
 * end. Both the page label and the row count are checked, since a failed page must leave both
 * unchanged.
 */
package com.valratix.wenyang.ui.fragment.poetry;

import static com.valratix.wenyang.Screens.ended;
import static com.valratix.wenyang.Screens.goToPage;
import static com.valratix.wenyang.Screens.host;
import static com.valratix.wenyang.Screens.list;
import static com.valratix.wenyang.Screens.rows;
import static com.valratix.wenyang.Screens.tapRow;
import static com.valratix.wenyang.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.wenyang.R;
import com.valratix.wenyang.bean.Poetry;
import com.valratix.wenyang.net.Net;
import com.valratix.wenyang.ui.activity.AuthorActivity;
import com.valratix.wenyang.ui.activity.MingjuListActivity;
import com.valratix.wenyang.ui.activity.PoetryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import classify.ClassifyFragment;

/** The classify tab: the four poetry tabs and the poem list's paging. */
@RunWith(RobolectricTestRunner.class)
public class PoetryFragmentTest {

    private PoetryFragment poetry;
    private ItemPoetryFragment poems;

    @Before
    public void showClassifyTab() throws Exception {
        // ClassifyFragment is held in a PoetryFragment field, so it must extend PoetryFragment.
        poetry = new ClassifyFragment();
        host(poetry);
        poems = (ItemPoetryFragment) page(0);
        until(() -> list(poems.getView()).getCount() == 20);
    }

    /**
     * The tests read views from the fragment returned here, so getItem must return the instance
     * the pager shows.
     */
    private Fragment page(int position) {
        return ((androidx.fragment.app.FragmentPagerAdapter) poetry.viewPager.getAdapter()).getItem(position);
    }

    private String pageLabel() {
        return poems.txtPage.getText().toString();
    }

    private Poetry firstPoem() {
        return (Poetry) list(poems.getView()).getItem(0);
    }

    @Test
    public void classifyTabShowsTheFourPoetryTabs() {
        assertEquals(4, poetry.viewPager.getAdapter().getCount());
        String[] titles = {"诗文", "名句", "作者", "古籍"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], poetry.viewPager.getAdapter().getPageTitle(i));
        }
        assertEquals("静夜思", firstPoem().nameStr);
        assertEquals("1", pageLabel());
    }

    @Test
    public void poemListPagesForwardBackAndToATypedPage() throws Exception {
        View view = poems.getView();
        view.findViewById(R.id.next).performClick();
        // Page 2 holds 2 poems: with 20 on page 1, the list has 22 in all.
        until(() -> pageLabel().equals("2") && list(view).getCount() == 2);
        assertEquals("蒹葭（节选）", firstPoem().nameStr);
        // Scrolled to its end, the last page asks for the next one, which finds nothing: page 2 stays.
        rows(view).scrollToPosition(2);
        // page must read 2 again, since the failed request for page 3 leaves the list on page 2.
        until(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()) && poems.page == 2);
        assertEquals("2", pageLabel());
        assertEquals(2, list(view).getCount());

        // top goes back to page 1 with its full 20 rows.
        view.findViewById(R.id.top).performClick();
        until(() -> pageLabel().equals("1") && list(view).getCount() == 20);

        // goToPage returns its dialog, which must have closed after a valid page number.
        assertFalse(goToPage(view, "2").isShowing());
        until(() -> pageLabel().equals("2") && list(view).getCount() == 2);
        // A page past the end fails: the list stays on the page shown, and so does its label.
        goToPage(view, "9");
        until(() -> poems.page == 2 && pageLabel().equals("2") && list(view).getCount() == 2);
    }

    @Test
    public void aFailedRequestStepsThePageBack() throws Exception {
        String server = Net.baseUrl;
        // Nothing is expected to listen on local port 1, so the next-page request fails quickly.
        Net.baseUrl = "http://127.0.0.1:1";
        try {
            poems.getView().findViewById(R.id.next).performClick();
            until(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            Net.baseUrl = server;
        }
        // The page steps back to 1 and its 20 rows stay.
        assertEquals(1, poems.page);
        assertEquals(20, list(poems.getView()).getCount());
    }

    @Test
    public void poemButtonsShowTheirTextInTheRow() throws Exception {
        RecyclerView rows = rows(poems.getView());
        // Parallel arrays: pressing buttons[i] on row 0 must fill poetry_show with text starting
        // with starts[i].
        int[] buttons = {R.id.poetry_yi, R.id.poetry_zhu, R.id.poetry_shang};
        String[] starts = {"明亮的月光", "静夜思：", "借月光写思乡"};
        for (int i = 0; i < buttons.length; i++) {
            // The holder is looked up afresh on each pass, because a press may rebind row 0 and
            // replace its views.
            until(() -> rows.findViewHolderForAdapterPosition(0) != null);
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(buttons[i]).performClick();
            String start = starts[i];
            until(() -> rows.findViewHolderForAdapterPosition(0) != null && ((TextView) rows.findViewHolderForAdapterPosition(0)
                    .itemView.findViewById(R.id.poetry_show)).getText().toString().startsWith(start));
        }
        // The text must show in the row, not in a dialog: the latest dialog must no longer be
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void famousLinesAuthorsAndClassicsOpenTheirScreens() throws Exception {
        View lines = page(1).getView();
        until(() -> list(lines).getCount() > 0);
        Intent poem = tapRow(lines, 0);
        assertEquals(PoetryActivity.class.getName(), poem.getComponent().getClassName());
        assertEquals("p1", poem.getStringExtra("idnew"));
        assertEquals("举头望明月，低头思故乡。", poem.getStringExtra("name"));

        View authors = page(2).getView();
        until(() -> list(authors).getCount() == 7);
        Intent author = tapRow(authors, 0);
        assertEquals(AuthorActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("李白", author.getStringExtra("name"));
        assertEquals("唐", author.getStringExtra("chaodai"));
        // shiCount is passed on, and the author screen's list expects that many poems.
        assertEquals(3, author.getIntExtra("shiCount", 0));

        View classics = page(3).getView();
        until(() -> list(classics).getCount() == 2);
        Intent classic = tapRow(classics, 0);
        assertEquals(MingjuListActivity.class.getName(), classic.getComponent().getClassName());
        assertEquals(1, classic.getIntExtra("id", 0));
        assertEquals("诗经", classic.getStringExtra("name"));
    }

    @Test
    public void famousLinesLoadTheNextPageAtTheEndAndStopWhenThereIsNoMore() throws Exception {
        View lines = page(1).getView();
        // Famous lines load 10 per page; scrolling to position 10, just past the last line, asks
        // for page 2, which adds 2 lines.
        until(() -> list(lines).getCount() == 10);
        rows(lines).scrollToPosition(10);
        until(() -> list(lines).getCount() == 12);
        until(() -> ended(lines));
        // getItemCount is one more than getCount: the 12 lines plus one extra row shown once the
        // list has ended.
        assertEquals(13, list(lines).getItemCount());
        // An empty next page ends this list without a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
