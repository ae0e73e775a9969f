/*
 * A LinearLayout in its default horizontal orientation, holding a ProgressBar followed by a
 * TextView, centred together. setMsg sets the text from a string resource, and msgView is public
 * for any other changes.
 */
package com.baidu.searchbox.novel.common.ui.bdview.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A spinner with a line of text beside it. */
public class LoadingView extends LinearLayout {

    public final TextView msgView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        msgView = new TextView(context);
        addView(msgView);
    }

    public void setMsg(int resId) {
        msgView.setText(resId);
    }
}
