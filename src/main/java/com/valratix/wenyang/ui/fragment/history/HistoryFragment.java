/*
 * Builds a tabbed screen of history categories, one tab and one ItemHistoryFragment per entry in
 * titles. initView calls initTab to fill the tabs and listFragment. It then calls initViewPager,
 * which hands that list and titles to the pager adapter and links the tab strip to the pager.
 * initViewPager reads listFragment, so it must run after initTab.
 */
package com.valratix.wenyang.ui.fragment.history;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.liang.jtab.indicator.JIndicator;
import com.liang.widget.JTabLayout;
import com.valratix.wenyang.R;
import com.valratix.wenyang.adapter.CustomFragmentPagerAdapter;
import com.valratix.wenyang.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment
{

    JTabLayout jTabLayout;
    ViewPager viewPager;
    private CustomFragmentPagerAdapter adapter;
    private List<Fragment> listFragment;
    private JIndicator indicator;
    /**
     * The array position decides both a tab's title and its page's category. Changing the order
     * changes which category each tab requests.
     */
    private String[] titles = {"野史秘闻", "名人故事", "帝王故事", "成语故事", "民间故事", "未解之谜", "战争故事", "历史真相", "外国历史", "革命故事"};

    @Override
    protected int setLayoutId()
    {
        return R.layout.fm_poetry;
    }

    @Override
    protected void initView()
    {
        initTab();
        initViewPager();
    }

    @Override
    protected void setListener()
    {

    }

    private void initTab()
    {
        listFragment = new ArrayList<>();
        for (int i = 0; i < titles.length; i++)
        {
            jTabLayout.addTab(jTabLayout.newTab().setTitle(titles[i]));
            ItemHistoryFragment fragment = new ItemHistoryFragment();
            // Categories are numbered from 1, so index 0 requests type 1 and the tenth title
            // requests type 10.
            fragment.setType(i + 1);
            listFragment.add(fragment);
        }
        indicator = new JIndicator();
        indicator.setColor(getResources().getColor(android.R.color.holo_orange_dark));
        indicator.setHeight(10);
        indicator.setRadius(5);
        indicator.setTransitionScroll(true);
        jTabLayout.setIndicator(indicator);
        jTabLayout.setTabPadding(50, 0, 50, 0);
    }

    private void initViewPager()
    {
        adapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), listFragment, titles);
        viewPager.setAdapter(adapter);
        // The limit equals the tab count, so no page's fragment is torn down when it scrolls out
        // of view.
        viewPager.setOffscreenPageLimit(titles.length);
        jTabLayout.setupWithViewPager(viewPager);
    }

    protected void onClick(View view)
    {
        switch (view.getId())
        {
            default:
                break;
        }
    }
}
