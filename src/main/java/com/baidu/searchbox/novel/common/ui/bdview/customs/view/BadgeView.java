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
        background.setCornerRadius(dp(8));
        setBackground(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        setLayoutParams(params);
        setType(BadgeType.DOT);
    }

    public void setType(BadgeType type) {
        this.type = type;
        if (type == BadgeType.DOT) {
            setText(null);
            setPadding(0, 0, 0, 0);
            getLayoutParams().width = dp(8);
            getLayoutParams().height = dp(8);
        } else {
            setPadding(dp(4), 0, dp(4), 0);
            setMinWidth(dp(14));
            getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getLayoutParams().height = dp(14);
        }
    }

    /** The count shown by a SMALL_TEXT badge. */
    public void setBadgeCount(String count) {
        if (type == BadgeType.SMALL_TEXT) {
            setText(count);
        }
    }

    /** Margins in dp around the badge in its parent. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(dp(left), dp(top), dp(right), dp(bottom));
            setLayoutParams(params);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
