package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** The tip a pull-to-refresh header shows when a refresh ended, with an icon before its text. */
public class HeaderRefreshIndicator extends TextView {

    public HeaderRefreshIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the icon, width x height pixels, padding pixels before the text. */
    public void setIconDrawable(Drawable icon, int padding, int width, int height) {
        if (icon != null) {
            icon.setBounds(0, 0, width, height);
        }
        setCompoundDrawables(icon, null, null, null);
        setCompoundDrawablePadding(padding);
    }
}
