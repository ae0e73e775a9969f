package base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.example.novelaarmerge.R;

import bar.BarController;
import fragment.TabFragmentManager;
import res.ResourceUtil;
import scroll.ScrollConfig;
import sf.TabController;
import titlebar.ActionBarHolder;
import titlebar.ActivityAnimUtil;
import zc.FragmentHost;

/**
 * A screen of the novel module: its content under a title bar (novel_base_activity), its system
 * bars (topBar), its open and close animations, and the fragment manager its tab hosts use.
 */
public class BaseActivity extends FragmentActivity {

    /** Bar style 3: the screen draws under the status bar and paints that band itself. */
    public static final int BAR_STYLE_IMMERSIVE = 3;

    /** Set by a screen whose setup goes on after onCreate; cleared once the screen is resumed. */
    public boolean hasPendingInit;
    public BarController topBar;
    /** HOVER: the title bar floats over the content. Otherwise the content starts below it. */
    public ScrollConfig.ScrollMode scrollMode;
    /** The tab host of a tabbed screen; a HomeFragmentTabHost sets itself up here. */
    public TabController tabController;

    private boolean created;
    private View contentView;
    private View pageView;
    private ActionBarHolder titleBar;
    private TabFragmentManager tabFragmentManager;
    private FragmentHost fragmentHost;
    private int closeEnterAnim = ActivityAnimUtil.closeEnter;
    private int closeExitAnim = ActivityAnimUtil.closeExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityAnimUtil.openEnter != 0 || ActivityAnimUtil.openExit != 0) {
            overridePendingTransition(ActivityAnimUtil.openEnter, ActivityAnimUtil.openExit);
        }
        if (getBarStyle() == BAR_STYLE_IMMERSIVE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        created = true;
    }

    /** The screen was set up by this class: false when its onCreate did not get through. */
    public boolean isValidState() {
        return created;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasPendingInit = false;
    }

    /** The screen's view goes into the frame, under the title bar area. */
    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.novel_base_activity);
        contentView = findViewById(R.id.root_container);
        pageView = view;
        ((ViewGroup) contentView).addView(view, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        placePage();
    }

    /** The frame that holds the title bar and the screen's view. */
    public View getContentView() {
        return contentView;
    }

    /** Puts a new title bar into the frame. Call after setContentView. */
    public ActionBarHolder createTitleBar() {
        titleBar = new ActionBarHolder(this);
        titleBar.actionBar.setId(R.id.common_title_bar);
        ViewGroup container = findViewById(R.id.title_bar_container);
        container.removeAllViews();
        container.addView(titleBar.actionBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placePage();
        return titleBar;
    }

    public void setBarVisible(boolean visible) {
        View bar = findViewById(R.id.actionbar_root_frame_layout);
        if (bar != null) {
            bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        placePage();
    }

    public void setTitleBarColorRes(int colorRes) {
        View container = findViewById(R.id.title_bar_container);
        if (container != null) {
            container.setBackgroundColor(ResourceUtil.getColor(colorRes));
        }
    }

    public void applyTitleBarBackground(int color) {
        View container = findViewById(R.id.title_bar_container);
        if (container != null) {
            container.setBackgroundColor(color);
        }
    }

    /** Colours the title bar's texts for the current theme. */
    public void updateTitleViews2() {
        if (titleBar == null) {
            return;
        }
        int color = ResourceUtil.getColor(R.color.GC1);
        titleBar.actionBar.setTitleResourceColor(color);
        titleBar.actionBar.getBackView().setTextColor(color);
        titleBar.actionBar.getLeftSecondView().setTextColor(color);
    }

    /** The theme changed (or is applied the first time): the system bars and title texts follow it. */
    public void onThemeChanged(boolean nightMode) {
        if (topBar != null) {
            topBar.apply();
        }
        updateTitleViews2();
    }

    /** 1: a plain screen; BAR_STYLE_IMMERSIVE: the screen draws under the status bar. */
    public int getBarStyle() {
        return 1;
    }

    /** The name the screen's statistics go under. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** The screen's animations: now for its opening, and on finish for its closing. */
    public void setActivityAnim(int openEnter, int openExit, int closeEnter, int closeExit) {
        overridePendingTransition(openEnter, openExit);
        closeEnterAnim = closeEnter;
        closeExitAnim = closeExit;
    }

    @Override
    public void finish() {
        super.finish();
        if (closeEnterAnim != 0 || closeExitAnim != 0) {
            overridePendingTransition(closeEnterAnim, closeExitAnim);
        }
    }

    public TabFragmentManager getTabFragmentManager() {
        if (tabFragmentManager == null) {
            tabFragmentManager = new TabFragmentManager(getSupportFragmentManager());
        }
        return tabFragmentManager;
    }

    public FragmentHost getFragmentHost() {
        if (fragmentHost == null) {
            fragmentHost = new FragmentHost(getTabFragmentManager());
        }
        return fragmentHost;
    }

    /** Outside HOVER the screen's view starts below a shown title bar. */
    private void placePage() {
        if (pageView == null || scrollMode == ScrollConfig.ScrollMode.HOVER) {
            return;
        }
        View bar = findViewById(R.id.actionbar_root_frame_layout);
        boolean barShown = titleBar != null && bar != null && bar.getVisibility() == View.VISIBLE;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pageView.getLayoutParams();
        lp.topMargin = barShown ? titleBar.actionBar.getMinimumHeight() : 0;
        pageView.setLayoutParams(lp);
    }
}
