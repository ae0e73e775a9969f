/*
 * Lays out three buttons in one row with weights 2, 1 and 2. The middle no-ads button gets one
 * fifth of the width and each side button gets two fifths. All three are created here and exposed
 * as public fields so callers can bind them.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The detail page's three-button bar: add to shelf, no ads, start reading. */
public class NovelBookDetailBtn3View extends LinearLayout {

    public final NovelBookDetailAddToShelfViewLarge addToShelfView;
    public final NovelBookDetailRemoveAdViewSmall removeAdView;
    public final NovelBookDetailStartReadViewLarge startReadView;

    public NovelBookDetailBtn3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        addToShelfView = new NovelBookDetailAddToShelfViewLarge(context, null);
        removeAdView = new NovelBookDetailRemoveAdViewSmall(context, null);
        startReadView = new NovelBookDetailStartReadViewLarge(context, null);
        addView(addToShelfView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
        addView(removeAdView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(startReadView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
    }
}
