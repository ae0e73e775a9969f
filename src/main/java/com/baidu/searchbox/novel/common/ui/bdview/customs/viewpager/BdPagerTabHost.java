/*
 * Builds a vertical column in code: a horizontally scrolling row of TextView tab titles above a
 * ViewPager that fills the rest. Selection flows both ways. A tab click sets the pager's page, and
 * every page change, from a swipe or a click, runs markTab to recolour all titles. Tabs and
 * adapter pages are matched only by index, in the order addTab is called.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.novelaarmerge.R;

import res.ResourceUtil;

/**
 * Pages with a tab bar above them. The tab bar's first child is the row of tab titles; a title's
 * click shows its page and the shown page's title is selected.
 */
public class BdPagerTabHost extends FrameLayout {

    private final HorizontalScrollView tabBar;
    private final LinearLayout tabRow;
    private final ViewPager viewPager;

    public BdPagerTabHost(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        tabBar = new HorizontalScrollView(context);
        tabBar.setHorizontalScrollBarEnabled(false);
        tabRow = new LinearLayout(context);
        tabBar.addView(tabRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        // Views save their state under their id, so the pager, built in code, gets a generated
        // one.
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager all the height the tab bar leaves.
        column.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
    }

    public ViewGroup getPagerTabBar() {
        return tabBar;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Adds a tab title; its page is the adapter's page of the same index. */
    public void addTab(String title) {
        // The child count before adding becomes the new tab's index and is fixed in its click
        // listener, so the first tab selects page 0 and the third selects page 2.
        final int index = tabRow.getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = getResources().getDimensionPixelSize(R.dimen.novel_dimens_12dp);
        tab.setPadding(padding, padding, padding, padding);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        tabRow.addView(tab);
        // Recolours every tab against the current page, so a tab added after the adapter is set
        // starts correctly marked.
        markTab(viewPager.getCurrentItem());
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        markTab(viewPager.getCurrentItem());
    }

    public void selectTab(int index) {
        viewPager.setCurrentItem(index);
        // Marks the tab directly as well, since setCurrentItem fires onPageSelected only when the
        // page actually changes.
        markTab(index);
    }

    private void markTab(int index) {
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            // Every child of the row must be a TextView. An index outside the tabs leaves all of
            // them unselected and in GC1.
            TextView tab = (TextView) tabRow.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(ResourceUtil.getColor(i == index ? R.color.NC1 : R.color.GC1));
        }
    }
}
