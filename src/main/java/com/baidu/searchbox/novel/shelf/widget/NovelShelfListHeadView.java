package com.baidu.searchbox.novel.shelf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import fp.VipChargeRegistry;
import jm.ShelfPullRefreshView;
import res.ResourceUtil;

/**
 * The top of the bookshelf, under the title bar that floats over it: it keeps the first book clear
 * of the bar, and the shelf's skin (the background image behind the list) is made as tall as it.
 * Its entrance data would show VIP and reading-reward entries; none are given here.
 */
public class NovelShelfListHeadView extends FrameLayout {

    /** Hears clicks on the head's entrance areas. */
    public interface OnAreaClickListener {
    }

    private final ImageView skinView;
    private VipChargeRegistry entranceData;
    private OnAreaClickListener areaClickListener;

    public NovelShelfListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        skinView = null;
        init();
    }

    public NovelShelfListHeadView(Context context, ImageView skinView, ShelfPullRefreshView pullView, String page) {
        super(context);
        this.skinView = skinView;
        init();
    }

    private void init() {
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.novel_dimens_69dp));
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                fitSkin();
            }
        });
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        areaClickListener = listener;
    }

    /** Shows the entrance data (forceRefresh: even when it is the data shown already). */
    public void bindData(VipChargeRegistry data, boolean forceRefresh) {
        if (data == entranceData && !forceRefresh) {
            return;
        }
        entranceData = data;
        fitSkin();
    }

    public void applyTheme() {
        setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_transparent));
    }

    /** The skin behind the list reaches down to the head's bottom. */
    private void fitSkin() {
        if (skinView == null || getHeight() == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = skinView.getLayoutParams();
        if (lp != null && lp.height != getHeight()) {
            lp.height = getHeight();
            skinView.setLayoutParams(lp);
        }
    }
}
