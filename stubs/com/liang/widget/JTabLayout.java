/*
 * Stand-in for JTabLayout (com.liang.widget), which no registry serves: a scrolling row of title
 * tabs tied to a ViewPager, with a JIndicator under the selected one. Only the members this app
 * calls.
 */
package com.liang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.liang.jtab.indicator.JIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Paints the JIndicator over the selected tab from the strip's dispatchDraw, sliding it toward the
 * next tab by the pager's scroll fraction. The AttributeSet reaches only HorizontalScrollView, so
 * the library's own XML tab attributes have no effect here. Titles get no style but a fixed grey,
 * and the selected one takes the indicator's colour, unlike the library, whose title colours are
 * set apart from the indicator.
 */
public class JTabLayout extends HorizontalScrollView {

    private static final int NORMAL_TEXT = 0xFF666666;

    public static class Tab {
        private CharSequence title;

        public Tab setTitle(CharSequence title) {
            this.title = title;
            return this;
        }
    }

    private final List<TextView> tabViews = new ArrayList<>();
    private final LinearLayout strip;
    private JIndicator indicator;
    private ViewPager viewPager;
    private int selected;
    private float offset;
    private int padLeft, padTop, padRight, padBottom;

    public JTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        strip.setWillNotDraw(false);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        final int index = tabViews.size();
        TextView view = new TextView(getContext());
        view.setText(tab.title);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padLeft, padTop, padRight, padBottom);
        view.setOnClickListener(v -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            } else {
                select(index);
            }
        });
        tabViews.add(view);
        strip.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        select(selected);
    }

    public void setIndicator(JIndicator indicator) {
        this.indicator = indicator;
        select(selected);
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
        for (TextView view : tabViews) {
            view.setPadding(left, top, right, bottom);
        }
    }

    /** Tab i shows page i: a tap on it turns the pager, and turning the pager selects it. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null && indicator.isTransitionScroll()) {
                    selected = position;
                    offset = positionOffset;
                    strip.invalidate();
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int index) {
        selected = index;
        offset = 0;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(i == index && indicator != null ? indicator.getColor() : NORMAL_TEXT);
        }
        if (index < tabViews.size()) {
            TextView tab = tabViews.get(index);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        strip.invalidate();
    }

    private void drawIndicator(Canvas canvas) {
        if (indicator == null || selected >= tabViews.size()) {
            return;
        }
        TextView tab = tabViews.get(selected);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (offset > 0 && selected + 1 < tabViews.size()) {
            TextView next = tabViews.get(selected + 1);
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        indicator.draw(canvas, left + padLeft, right - padRight, strip.getHeight());
    }
}
