/*
 * Drives the poem screen, the author screen and its poem list, and the famous-line list of a
 * classic under Robolectric. Each screen is started with an explicit intent and the extras it
 * reads. The test then waits with until() for the asynchronous answer before reading any view. The
 * author test follows navigation by hand: the intent its click starts is popped and started
 * itself, so the list screen gets exactly the extras the author screen sent. Expected texts and
 * counts are those the requests return, such as three poems for the author and two lines for the
 * classic.
 */
package com.valratix.wenyang.ui.activity;

import static com.valratix.wenyang.Screens.ended;
import static com.valratix.wenyang.Screens.list;
import static com.valratix.wenyang.Screens.start;
import static com.valratix.wenyang.Screens.tapRow;
import static com.valratix.wenyang.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valratix.wenyang.R;
import com.valratix.wenyang.bean.Poetry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** PoetryActivity, AuthorActivity with PoetryListActivity, and MingjuListActivity. */
@RunWith(RobolectricTestRunner.class)
public class PoetryScreensTest {

    /**
     * Explicit intent on the Robolectric application context, so start() can launch the named
     * activity directly.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Casts without checking: the id must name a TextView in the activity's layout, or this throws
     * ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void poemShowsItsTextAndSourceLine() throws Exception {
        PoetryActivity poem = start(PoetryActivity.class, intent(PoetryActivity.class)
                .putExtra("idnew", "p1").putExtra("name", "举头望明月，低头思故乡。"));
        // chu gains text only after the poem's asynchronous load, so every field check waits on it
        // first.
        until(() -> poem.chu.getText().length() > 0);
        assertEquals("举头望明月，低头思故乡。", poem.title.getText().toString());
        assertEquals("举头望明月，低头思故乡。", poem.mingju.getText().toString());
        assertEquals("出自唐李白的《静夜思》", poem.chu.getText().toString());
        assertTrue(poem.cont.getText().toString().startsWith("床前明月光，疑是地上霜。"));
        assertTrue(poem.details.getText().toString().contains("译文"));
    }

    @Test
    public void authorOpensTheListOfTheirPoems() throws Exception {
        AuthorActivity author = start(AuthorActivity.class, intent(AuthorActivity.class)
                .putExtra("name", "李白").putExtra("chaodai", "唐").putExtra("cont", "字太白")
                .putExtra("pic", "a1.png").putExtra("shiCount", 3));
        // The name view joins the name and dynasty extras: 李白 and 唐 give 李白〔唐〕.
        assertEquals("李白〔唐〕", text(author, R.id.author_name));
        ImageView head = author.findViewById(R.id.author_head);
        // The head image loads from the pic extra asynchronously, and until it arrives the
        // drawable is not a BitmapDrawable.
        until(() -> head.getDrawable() instanceof BitmapDrawable);

        author.findViewById(R.id.author_poems).performClick();
        // getNextStartedActivity removes the intent from the queue, so it is checked and then
        // started here by hand.
        Intent next = shadowOf(author).getNextStartedActivity();
        assertEquals(PoetryListActivity.class.getName(), next.getComponent().getClassName());
        PoetryListActivity poems = start(PoetryListActivity.class, next);
        assertEquals("李白的诗文", poems.title.getText().toString());
        View list = poems.getWindow().getDecorView();
        // A shiCount of 3 matches the three rows awaited, and the list fills asynchronously.
        until(() -> list(list).getCount() == 3);
        assertEquals("静夜思", ((Poetry) list(list).getItem(0)).nameStr);
        // One page only: scrolled to, the page after it finds nothing and ends the list quietly;
        // asked for with the next button, it says so and page 1 stays.
        until(() -> ended(list));
        // No toast yet: reaching the end by scrolling must stay silent.
        assertNull(ShadowToast.getTextOfLatestToast());
        poems.findViewById(R.id.next).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the refused next-page request the label still reads 1 and the three rows remain.
        assertEquals("1", text(poems, R.id.text_page));
        assertEquals(3, list(list).getCount());
    }

    @Test
    public void classicListsItsFamousLinesAndALineOpensItsPoem() throws Exception {
        MingjuListActivity classic = start(MingjuListActivity.class, intent(MingjuListActivity.class)
                .putExtra("id", 1).putExtra("name", "诗经"));
        assertEquals("诗经", classic.title.getText().toString());
        until(() -> list(classic.getWindow().getDecorView()).getCount() == 2);
        // Row 1 is the second famous line, and its intent carries p21 as the poem id.
        Intent poem = tapRow(classic.getWindow().getDecorView(), 1);
        assertEquals(PoetryActivity.class.getName(), poem.getComponent().getClassName());
        assertEquals("p21", poem.getStringExtra("idnew"));
    }
}
