/*
 * Lays out an add-to-shelf button and a tagged start-reading button side by side, each with width
 * 0 and weight 1 so they split the bar evenly. Callers reach both buttons through the public
 * fields to bind data and listeners.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The detail page's two-button bar: add to shelf, start reading (with its tag). */
public class NovelBookDetailBtn2ExitTopView extends LinearLayout {

    public final NovelBookDetailAddToShelfViewLarge addToShelfView;
    public final NovelBookDetailStartReadViewLargeExitTop startReadView;

    public NovelBookDetailBtn2ExitTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addToShelfView = new NovelBookDetailAddToShelfViewLarge(context, null);
        startReadView = new NovelBookDetailStartReadViewLargeExitTop(context, null);
        addView(addToShelfView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(startReadView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }
}
