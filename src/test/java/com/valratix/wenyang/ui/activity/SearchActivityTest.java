/*
 * Tests the search screen, whose spinner picks one of five kinds, each shown through its own
 * adapter in the order adapter() lists them. search() selects a kind and waits for the search with
 * no word that the selection fires. It then settles, types the word and presses sure, and tests
 * wait on the list count. Other tests cover the empty-result view, an empty field, a refused
 * connection, a word sent before the first answer, and opening a found game.
 */
package com.valratix.wenyang.ui.activity;

import static com.valratix.wenyang.Screens.list;
import static com.valratix.wenyang.Screens.rows;
import static com.valratix.wenyang.Screens.settle;
import static com.valratix.wenyang.Screens.start;
import static com.valratix.wenyang.Screens.tapRow;
import static com.valratix.wenyang.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valratix.wenyang.R;
import com.valratix.wenyang.net.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** All records of each kind, in the spinner's order: what a search with no word yet finds. */
    private static final int[] ALL = {22, 12, 2, 7, 2};

    /** Picks the kind, waits for the search that the pick runs (with no word yet), then searches for the word. */
    private static SearchActivity search(int kind, String word) throws Exception {
        SearchActivity search = start(SearchActivity.class, new Intent());
        // AdapterView fires no new selection when setSelection names the position already
        // selected, so it is called only when the kind differs; the initial selection's own search
        // covers the other case.
        if (search.spinner.getSelectedItemPosition() != kind) {
            search.spinner.setSelection(kind);
        }
        // Under Robolectric the spinner may report its first selection twice: both answers land.
        until(() -> rows(root(search)).getAdapter() == adapter(search, kind) && list(root(search)).getCount() >= ALL[kind]);
        // Lets a duplicate answer with no word land now, rather than after the typed search, where
        // it would replace the word's rows.
        settle();
        search.edittext.setText(word);
        search.findViewById(R.id.sure).performClick();
        return search;
    }

    private static Object adapter(SearchActivity search, int kind) {
        // Array order must match the spinner positions: kind 4, for example, picks gameAdapter.
        return new Object[] {search.poetryAdapter, search.mingjuAdapter, search.gujiAdapter, search.authorAdapter, search.gameAdapter}[kind];
    }

    private static View root(SearchActivity search) {
        return search.getWindow().getDecorView();
    }

    private static String firstRow(SearchActivity search, int kind) throws Exception {
        // The holder exists only once the RecyclerView has laid out row 0 after its adapter
        // updated.
        until(() -> rows(root(search)).findViewHolderForAdapterPosition(0) != null);
        View row = rows(root(search)).findViewHolderForAdapterPosition(0).itemView;
        // Rows of kind 0 use a layout with poetry_name, and every other kind's row has row_title.
        return ((TextView) row.findViewById(kind == 0 ? R.id.poetry_name : R.id.row_title)).getText().toString();
    }

    @Test
    public void findsEachKindByATypedWord() throws Exception {
        // Parallel arrays indexed by kind: searching words[k] as kind k must give counts[k] rows
        // headed by firsts[k]. For example, kind 0 with 明月 gives 2 rows, the first being 静夜思.
        String[] words = {"明月", "明月", "诗经", "李白", "飞花"};
        int[] counts = {2, 1, 1, 1, 1};
        String[] firsts = {"静夜思", "举头望明月，低头思故乡。", "《诗经》", "李白〔唐〕", "飞花令"};
        for (int kind = 0; kind < words.length; kind++) {
            SearchActivity search = search(kind, words[kind]);
            int count = counts[kind];
            // count is copied into an effectively final local so the lambda can read it.
            until(() -> list(root(search)).getCount() == count);
            assertEquals(firsts[kind], firstRow(search, kind));
        }
    }

    @Test
    public void aWordThatMatchesNothingShowsNoDataTillRowsComeAndAnEmptyFieldAToast() throws Exception {
        SearchActivity search = search(0, "无此字词");
        // nodata appears only once the empty answer has arrived, and the progress view must be
        // gone by then.
        until(() -> search.nodata.getVisibility() == View.VISIBLE);
        assertEquals(0, list(root(search)).getCount());
        assertEquals(View.GONE, progress(search).getVisibility());
        // A later search that finds rows hides it.
        search.edittext.setText("明月");
        search.findViewById(R.id.sure).performClick();
        until(() -> list(root(search)).getCount() == 2 && search.nodata.getVisibility() == View.GONE);

        // Pressing sure with an empty word gives the toast instead of new rows.
        search.edittext.setText("");
        search.findViewById(R.id.sure).performClick();
        until(() -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSearchThatCannotReachTheServerEndsItsProgress() throws Exception {
        SearchActivity search = search(0, "明月");
        until(() -> list(root(search)).getCount() == 2);
        String server = Net.baseUrl;
        // Binding port 0 gets a free port, and closing the socket at the end of the try leaves
        // nothing listening there, so the request is refused at once.
        try (ServerSocket closed = new ServerSocket(0)) {
            Net.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        // The finally restores the shared static base URL so later tests reach the server again.
        try {
            search.findViewById(R.id.sure).performClick();
            until(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
            until(() -> progress(search).getVisibility() == View.GONE);
        } finally {
            Net.baseUrl = server;
        }
    }

    /** The spinner that the list shows till its answer comes. */
    private static View progress(SearchActivity search) {
        // Child 1 of recyclerView is taken to be the progress view, so this depends on the order
        // of that container's children.
        return ((ViewGroup) search.recyclerView).getChildAt(1);
    }

    @Test
    public void aWordSearchedBeforeTheSpinnersAnswerComesListsItsRowsOnce() throws Exception {
        SearchActivity search = start(SearchActivity.class, new Intent());
        search.edittext.setText("明月");
        search.findViewById(R.id.sure).performClick();
        // The word is sent while the spinner's first search may still be pending; after settling,
        // exactly 2 rows must remain, neither the unworded count nor a doubled list.
        until(() -> list(root(search)).getCount() >= 2);
        settle();
        assertEquals(2, list(root(search)).getCount());
    }

    @Test
    public void aGameFoundOpensItsPage() throws Exception {
        SearchActivity search = search(4, "飞花");
        until(() -> list(root(search)).getCount() == 1);
        Intent game = tapRow(root(search), 0);
        assertEquals(HtmlActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("飞花令", game.getStringExtra("title"));
        // Only the path is checked, since the host and port follow whatever base URL is set.
        assertTrue(game.getStringExtra("url").endsWith("/html/games/1"));
    }
}
