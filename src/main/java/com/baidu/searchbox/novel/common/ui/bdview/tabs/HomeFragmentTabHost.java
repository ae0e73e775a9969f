package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

import base.BaseActivity;
import fragment.TabContent;
import fragment.TabFragmentManager;
import fragment.TabTransaction;
import sf.TabController;

/**
 * A TabHost whose tabs are pages (TabContent): the page of the current tab is shown in the
 * container, the others are detached. tabInfos holds one TabInfo per tab, in tab order.
 */
public class HomeFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /** Gives each tab an empty view: the real content is the tab's page. */
    public static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context context;

        public DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View view = new View(context);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        }
    }

    /** A tab's page: its class, made when the tab is first shown. */
    public static class TabInfo {
        public final String tag;
        public final Class<?> fragmentClass;
        public final Bundle args;
        public TabContent fragment;

        public TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    public final ArrayList<TabInfo> tabInfos = new ArrayList<>();
    public Context context;
    public TabFragmentManager fragmentManager;
    public int containerId;
    /** True while the host is in a window: only then are pages changed. */
    public boolean attached;
    private TabInfo lastTab;
    private OnTabChangeListener onTabChangeListener;

    public HomeFragmentTabHost(Context context) {
        super(context);
    }

    public HomeFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the host: its pages go into containerId through manager. A BaseActivity gets it as its tab controller. */
    public void setup(Context context, TabFragmentManager manager, int containerId) {
        setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).tabController = new TabController(this);
        }
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        TabTransaction transaction = null;
        // Pages left from an earlier instance of the screen: only the current tab's stays attached.
        for (TabInfo tab : tabInfos) {
            tab.fragment = fragmentManager.fragmentStore.findByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.detached) {
                if (tab.tag.equals(currentTag)) {
                    lastTab = tab;
                } else {
                    if (transaction == null) {
                        transaction = new TabTransaction(fragmentManager);
                    }
                    transaction.detach(tab.fragment);
                }
            }
        }
        attached = true;
        transaction = doTabChanged(currentTag, transaction);
        if (transaction != null) {
            transaction.commit(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (attached) {
            TabTransaction transaction = doTabChanged(tabId, null);
            if (transaction != null) {
                transaction.commit(true);
            }
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    private TabTransaction doTabChanged(String tag, TabTransaction transaction) {
        TabInfo newTab = null;
        for (TabInfo tab : tabInfos) {
            if (tab.tag.equals(tag)) {
                newTab = tab;
            }
        }
        if (newTab == null || newTab == lastTab) {
            return transaction;
        }
        if (transaction == null) {
            transaction = new TabTransaction(fragmentManager);
        }
        if (lastTab != null && lastTab.fragment != null) {
            transaction.detach(lastTab.fragment);
        }
        if (newTab.fragment == null) {
            newTab.fragment = (TabContent) fragmentManager.manager.getFragmentFactory()
                    .instantiate(getContext().getClassLoader(), newTab.fragmentClass.getName());
            newTab.fragment.setArguments(newTab.args);
            transaction.add(containerId, newTab.fragment, newTab.tag);
        } else {
            transaction.attach(newTab.fragment);
        }
        lastTab = newTab;
        return transaction;
    }
}
