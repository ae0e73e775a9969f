package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A view of the module built from a layout: it inflates getLayoutId() into itself, then reads its
 * attributes, its data, finds its views and binds their listeners, in that order.
 */
public abstract class BaseNovelCustomView extends FrameLayout {

    public BaseNovelCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        applyAttributes(attrs);
        onInitData();
        initViews();
        bindListeners();
    }

    public abstract int getLayoutId();

    public abstract void applyAttributes(AttributeSet attrs);

    public abstract void onInitData();

    public abstract void initViews();

    public abstract void bindListeners();

    /** Redraws the view in the current day or night theme. */
    public abstract void refreshTheme();
}
