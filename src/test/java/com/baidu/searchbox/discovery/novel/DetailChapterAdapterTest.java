/*
 * Drives DetailChapterAdapter directly with three chapters, the last with status 1. Rows come from
 * getView: the first child is the title and the second is the pay tag. Clicks go to the listener
 * given to the adapter, which here records the POSITION_KEY tag of the clicked row.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import bookshelf.ChapterInfo;

@RunWith(RobolectricTestRunner.class)
public class DetailChapterAdapterTest {

    @Test
    public void aRowCarriesItsChapterIndexInEitherOrderAndOnlyPaidChaptersGetTheTag() {
        final List<Integer> clicked = new ArrayList<>();
        DetailChapterAdapter adapter = new DetailChapterAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.add((Integer) v.getTag(DetailChapterAdapter.POSITION_KEY));
            }
        });
        for (int i = 0; i < 3; i++) {
            ChapterInfo chapter = new ChapterInfo();
            chapter.title = "第" + (i + 1) + "章";
            // Only index 2, the third chapter, gets status 1, the paid one.
            chapter.status = i == 2 ? 1 : 0;
            adapter.chapters.add(chapter);
        }
        adapter.showPayTag = true;
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        LinearLayout first = (LinearLayout) adapter.getView(0, null, parent);
        assertEquals("第1章", ((TextView) first.getChildAt(0)).getText().toString());
        // Chapter 1 has status 0, so its tag stays hidden even though showPayTag is on.
        assertEquals(View.GONE, first.getChildAt(1).getVisibility());

        // Reversed, the first row is the last chapter: its click names chapter 2, and it is paid.
        adapter.reversed = true;
        LinearLayout reversedFirst = (LinearLayout) adapter.getView(0, null, parent);
        assertEquals("第3章", ((TextView) reversedFirst.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, reversedFirst.getChildAt(1).getVisibility());
        reversedFirst.performClick();
        // Reversed row 0 maps to chapter index 2 (3 - 1 - 0), and the tag carries that chapter
        // index, not the row position.
        assertEquals(List.of(2), clicked);

        // A free book shows no tag at all.
        adapter.showPayTag = false;
        assertEquals(View.GONE, ((LinearLayout) adapter.getView(0, null, parent)).getChildAt(1).getVisibility());
    }
}
