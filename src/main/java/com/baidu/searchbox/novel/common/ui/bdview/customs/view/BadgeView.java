/*
 * A TextView styled as a white-on-red rounded badge, sized by setType. DOT gives an empty 8dp
 * square; SMALL_TEXT gives a 14dp-high pill that grows with its text. The type is remembered so
 * that setBadgeCount writes text only to a text badge.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import l9.NovelUtils;

/**
 * A red mark laid over another view: a dot, or a small count. It carries its own layout
 * params (wrap content, top end corner), which callers copy into their layouts.
 */
public class BadgeView extends TextView {

    public enum BadgeType {
        DOT,
        SMALL_TEXT
    }

    private BadgeType type = BadgeType.DOT;

    public BadgeView(Context context) {
        this(context, null, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // An 8dp radius is at least half of the badge's height in both types (8dp dot, 14dp pill),
        // so the ends come out fully round.
        background.setCornerRadius(NovelUtils.dp2px(8));
        setBackground(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        // Layout params must be set before setType, because setType edits getLayoutParams() in
        // place and would fail on null.
        setLayoutParams(params);
        setType(BadgeType.DOT);
    }

    public void setType(BadgeType type) {
        this.type = type;
        if (type == BadgeType.DOT) {
            setText(null);
            setPadding(0, 0, 0, 0);
            getLayoutParams().width = NovelUtils.dp2px(8);
            getLayoutParams().height = NovelUtils.dp2px(8);
        } else {
            setPadding(NovelUtils.dp2px(4), 0, NovelUtils.dp2px(4), 0);
            // With 4dp of padding on each side and a 14dp minimum width, a single digit gives a
            // round badge, and longer counts stretch it sideways.
            setMinWidth(NovelUtils.dp2px(14));
            getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getLayoutParams().height = NovelUtils.dp2px(14);
        }
    }

    /** The count shown by a SMALL_TEXT badge. */
    public void setBadgeCount(String count) {
        // Ignored on a DOT badge, so call setType(SMALL_TEXT) before setting a count.
        if (type == BadgeType.SMALL_TEXT) {
            setText(count);
        }
    }

    /** Margins in dp around the badge in its parent. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The default FrameLayout params pass this check; params without margins are left
        // unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(NovelUtils.dp2px(left), NovelUtils.dp2px(top),
                    NovelUtils.dp2px(right), NovelUtils.dp2px(bottom));
            setLayoutParams(params);
        }
    }

}
