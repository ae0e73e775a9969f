/*
 * Hosts the four poetry tabs (诗文, 名句, 作者, 古籍) in a ViewPager under a JTabLayout. initView must run
 * initTab before initViewPager, because initTab fills listFragment, which the pager adapter
 * receives together with titles. The titles array and the fragment list are matched by index. The
 * search button opens SearchActivity.
 */
package com.valratix.wenyang.ui.fragment.poetry;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.liang.jtab.indicator.JIndicator;
import com.liang.widget.JTabLayout;
import com.valratix.wenyang.R;
import com.valratix.wenyang.adapter.CustomFragmentPagerAdapter;
import com.valratix.wenyang.base.BaseFragment;
import com.valratix.wenyang.ui.activity.SearchActivity;
import com.valratix.wenyang.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 古诗词 1
 */
public class PoetryFragment extends BaseFragment {

    JTabLayout jTabLayout;
    ViewPager viewPager;

    //viewpager的adapter
    private CustomFragmentPagerAdapter adapter;
    //fragment的集合
    private List<Fragment> listFragment;
    //tablayout标题
    private String[] titles = {"诗文", "名句", "作者", "古籍"};

    private JIndicator indicator;

    @Override
    protected int setLayoutId() {
        return R.layout.fm_poetry_1;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        initTab();
        initViewPager();
    }

    //初始化标签栏
    private void initTab() {
        // Built fresh on each initTab call; the pager adapter reads this list.
        listFragment = new ArrayList<>();

        for (String s : titles) {
            jTabLayout.addTab(jTabLayout.newTab().setTitle(s));
        }
        // Added in the same order as titles: 诗文, 名句, 作者, 古籍.
        listFragment.add(new ItemPoetryFragment());
        listFragment.add(new ItemMingjuFragment());
        listFragment.add(new ItemAuthorFragment());
        listFragment.add(new ItemGujiFragment());

        indicator = new JIndicator();
        //设置指示器的颜色
        indicator.setColor(getResources().getColor(android.R.color.holo_orange_dark));
        //设置indicator的高度
        indicator.setHeight(10);
        //设置圆角度
        indicator.setRadius(5);
        //设置Tab宽度跟随滚动过度缓慢
        indicator.setTransitionScroll(true);
        jTabLayout.setIndicator(indicator);
        jTabLayout.setTabPadding(50, 0, 50, 0);
    }

    //初始化viewpager
    private void initViewPager() {
        // The child fragment manager is used because the pages live inside this fragment.
        adapter = new CustomFragmentPagerAdapter(getChildFragmentManager(), listFragment, titles);
        viewPager.setAdapter(adapter);
        //设置屏幕外保留的页面数
        viewPager.setOffscreenPageLimit(10);
        jTabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Only the search id is handled; other ids do nothing.
     */
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                IntentUtil.qStartActivity(getActivity(), SearchActivity.class);
                break;
        }
    }
}
