/*
 * Keeps a row of dot ImageViews in step with a ViewPager: each page selection restyles every dot,
 * giving the dot at the selected position novel_dot and every other dot novel_dot_current; scroll
 * callbacks do nothing.
 */
package com.baidu.searchbox.discovery.novel;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.example.novelaarmerge.R;

public class DotIndicatorListener implements ViewPager.OnPageChangeListener {
    /**
     * Indexed by page position, so it needs at least one dot per page the pager can select.
     */
    public final ImageView[] views;

    public DotIndicatorListener(ImageView[] views) {
        this.views = views;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < views.length; i++) {
            if (i == position) {
                views[i].setBackgroundResource(R.drawable.novel_dot);
            } else {
                views[i].setBackgroundResource(R.drawable.novel_dot_current);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
