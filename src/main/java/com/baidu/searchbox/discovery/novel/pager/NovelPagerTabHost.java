/*
 * Builds tabbed pages in code. A vertical root holds the tab bar (a 44dp title row over a 2dp
 * indicator row), a 1px divider, and a content area filled by a ViewPager. addTab appends a title,
 * a style, an indicator and a page in step, so the four lists keep one entry per tab at the same
 * index. The pager's adapter reads straight from the pages list. refreshTabs recolours the titles
 * and shows only the selected indicator after a tab is added, after the indicator drawable
 * changes, and when the pager selects a page.
 */
package com.baidu.searchbox.discovery.novel.pager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import l9.NovelUtils;
import res.ResourceUtil;
import tabstyle.TabStyle;

/**
 * Pages under a row of tab titles: a tab bar (titles, and an indicator under the selected one), a
 * divider, and the pages, which a tap on a title or a swipe selects.
 */
public class NovelPagerTabHost extends FrameLayout {

    /** The screen that hosts the tabs. */
    public interface TabListener {
    }

    public final LinearLayout tabBarView;
    public final LinearLayout tabLayout;
    public final View dividerView;
    public final FrameLayout contentLayout;
    private final LinearLayout indicatorLayout;
    private final ViewPager pager;
    private final List<TextView> titles = new ArrayList<>();
    private final List<TabStyle> styles = new ArrayList<>();
    private final List<View> indicators = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();

    public NovelPagerTabHost(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        tabBarView = new LinearLayout(context);
        tabBarView.setOrientation(LinearLayout.VERTICAL);
        tabLayout = new LinearLayout(context);
        tabBarView.addView(tabLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, NovelUtils.dp2px(44)));
        indicatorLayout = new LinearLayout(context);
        tabBarView.addView(indicatorLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, NovelUtils.dp2px(2)));
        root.addView(tabBarView);
        dividerView = new View(context);
        root.addView(dividerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        contentLayout = new FrameLayout(context);
        pager = new ViewPager(context);
        // A generated id lets the pager's state be saved and restored with the view hierarchy.
        pager.setId(View.generateViewId());
        contentLayout.addView(pager);
        // Height 0 with weight 1 gives the pages all the height left under the tab bar and
        // divider.
        root.addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page serves as its own key object, since instantiateItem returns the view
                // it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages leave the container but stay in pages, so the same view is added again
                // when the pager brings it back.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshTabs();
            }
        });
    }

    /** Adds a page under a tab titled title, its colours from style. */
    public void addTab(String title, TabStyle style, View page) {
        // The index is taken before the page is added, so it is the new tab's position. For
        // example, the third addTab gets 2, which its title's click then selects.
        final int index = pages.size();
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(index);
            }
        });
        tabLayout.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        View indicator = new View(getContext());
        indicatorLayout.addView(indicator, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        titles.add(titleView);
        styles.add(style);
        indicators.add(indicator);
        pages.add(page);
        // The adapter must be told after the list grows, so the pager sees the new count.
        pager.getAdapter().notifyDataSetChanged();
        refreshTabs();
    }

    public void setPageIndicatorDrawable(Drawable drawable) {
        for (View indicator : indicators) {
            // Each indicator gets its own mutated copy from the drawable's constant state, so a
            // change to one does not show on the others. A null drawable clears them all.
            indicator.setBackground(drawable != null ? drawable.getConstantState().newDrawable().mutate() : null);
        }
        refreshTabs();
    }

    private void refreshTabs() {
        int selected = pager.getCurrentItem();
        for (int i = 0; i < titles.size(); i++) {
            TabStyle style = styles.get(i);
            int colorRes = i == selected ? style.selectedColorRes : style.textColorRes;
            // A colour resource of 0 leaves that title's colour as it was, so a style may set just
            // one of its two colours.
            if (colorRes != 0) {
                titles.get(i).setTextColor(ResourceUtil.getColor(colorRes));
            }
            // INVISIBLE, unlike GONE, keeps each indicator's equal share of the row, so the shown
            // one stays under its own title.
            indicators.get(i).setVisibility(i == selected ? VISIBLE : INVISIBLE);
        }
    }
}
