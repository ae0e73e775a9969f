/*
 * Splits a horizontal bar between an add-to-shelf button and a start-reading button. Both are
 * created here without attributes and exposed as public fields so callers can bind them.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A two-button bar: add to shelf, start reading. */
public class NovelBookDetailBtn2View extends LinearLayout {

    public final NovelBookDetailAddToShelfViewLarge addToShelfView;
    public final NovelBookDetailStartReadViewLarge startReadView;

    public NovelBookDetailBtn2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        addToShelfView = new NovelBookDetailAddToShelfViewLarge(context, null);
        startReadView = new NovelBookDetailStartReadViewLarge(context, null);
        // Width 0 with weight 1 each gives the two buttons equal halves of the bar.
        addView(addToShelfView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(startReadView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }
}
