/*
 * Builds the screen's frame in code, once: a vertical LinearLayout with an action bar slot, a page
 * slot that takes the spare height, and a 48dp bottom bar. ensureFrame makes the frame the window
 * content. setContentView, createActionBarHolder, setupViews and initPanels each call ensureFrame
 * first, so they may run in any order and all fill the same frame. setupViews fills the bottom bar
 * from getBottomButtons, which subclasses override. For the book detail screen, initPanels fills
 * the detail activity's fields with catalogue and bookmark tabs laid hidden over the page. finish
 * plays the close pair that setPendingTransitions stored.
 */
package lightbase;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.discovery.novel.DetailBookMarkAdapter;
import com.baidu.searchbox.discovery.novel.DetailChapterAdapter;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.pager.NovelPagerTabHost;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import actionbar.BottomButtonHolder;
import bookmodel.BookMarkList;
import l9.NovelUtils;
import res.ResourceUtil;
import sdkinit.NovelSdkInit;
import statistic.StatSender;
import tabstyle.TabStyle;
import titlebar.ActionBarHolder;
import touch.TouchInterceptor;

/**
 * A screen of the module around one page: the action bar on top, the page, and a bar of bottom
 * buttons (when the screen is asked for toolbar icons). Its panels slide up over the page.
 */
public class BaseLightActivity extends FragmentActivity {

    /** The screen's frame: action bar, page and bottom bar, top to bottom. */
    public LinearLayout mMainContent;
    /**
     * setupViews reads this flag. When it is false, setupViews sets the bottom bar GONE and adds
     * no buttons.
     */
    public boolean mShowToolbarIcons;
    /** Whether the screen may be swiped away; mSlideHost decides which touches that takes. */
    public boolean mSlidable;
    public TouchInterceptor mSlideHost;
    public StatSender mStatSender;

    private FrameLayout actionBarFrame;
    private FrameLayout pageFrame;
    private LinearLayout bottomBar;
    /**
     * These are the close animations kept by setPendingTransitions. When both are 0, finish leaves
     * the system's default transition in place.
     */
    private int closeEnterAnim;
    private int closeExitAnim;

    /** The module is started (NovelRuntime's init has run). */
    public boolean isNovelReady() {
        return NovelSdkInit.isInited(this);
    }

    private void ensureFrame() {
        // mMainContent also marks that the frame is built. Later calls return at once, so the
        // frame and its three slots are created just once.
        if (mMainContent != null) {
            return;
        }
        mMainContent = new LinearLayout(this);
        mMainContent.setOrientation(LinearLayout.VERTICAL);
        actionBarFrame = new FrameLayout(this);
        mMainContent.addView(actionBarFrame);
        pageFrame = new FrameLayout(this);
        // Height 0 with weight 1 gives the page all the height left over. For example, a 2000px
        // content area with a 150px action bar and a 144px bottom bar (48dp at density 3) leaves
        // 1706px for the page.
        mMainContent.addView(pageFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        bottomBar = new LinearLayout(this);
        mMainContent.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                NovelUtils.dp2px(48)));
        // The whole frame becomes the window content. Layouts passed to setContentView(int) later
        // go inside the page slot and do not replace the frame.
        super.setContentView(mMainContent);
    }

    /** The layout becomes the page, between the action bar and the bottom bar. */
    @Override
    public void setContentView(int layoutResID) {
        ensureFrame();
        // The page slot is cleared first, so a second call replaces the page instead of stacking
        // two layouts in it.
        pageFrame.removeAllViews();
        // With attachToRoot set to true, the inflated views go straight into pageFrame and take
        // their layout params from it.
        getLayoutInflater().inflate(layoutResID, pageFrame, true);
    }

    /** The action bar, titled by the extra key_novel_title; its back button leaves the screen. */
    public ActionBarHolder createActionBarHolder() {
        ensureFrame();
        ActionBarHolder holder = new ActionBarHolder(this);
        // When there is no intent, or the extra is empty, the title stays as the ActionBarHolder
        // set it.
        String title = getIntent() != null ? getIntent().getStringExtra("key_novel_title") : null;
        if (!TextUtils.isEmpty(title)) {
            holder.setTitle(title);
        }
        // Each call replaces any earlier bar, so the slot holds just the bar of the latest holder.
        actionBarFrame.removeAllViews();
        actionBarFrame.addView(holder.actionBar);
        return holder;
    }

    /** Puts the screen's bottom buttons in the bottom bar, once, when toolbar icons are asked for. */
    public void setupViews() {
        ensureFrame();
        // Visibility is set on every call, before the early return. Turning mShowToolbarIcons off
        // later still hides the bar.
        bottomBar.setVisibility(mShowToolbarIcons ? View.VISIBLE : View.GONE);
        // A bar that already has children already holds its buttons. Skipping it keeps repeated
        // calls from adding the buttons twice.
        if (!mShowToolbarIcons || bottomBar.getChildCount() > 0) {
            return;
        }
        for (BottomButtonHolder button : getBottomButtons()) {
            bottomBar.addView(button.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * By default there are no buttons. Subclasses override this method to fill the bottom bar.
     */
    public List<BottomButtonHolder> getBottomButtons() {
        return Collections.emptyList();
    }

    /** The enter pair animates the start now; the exit pair animates finish(). */
    public void setPendingTransitions(int openEnter, int openExit, int closeEnter, int closeExit) {
        // The open pair goes to overridePendingTransition at once. The close pair is only stored
        // here, for finish to use.
        overridePendingTransition(openEnter, openExit);
        closeEnterAnim = closeEnter;
        closeExitAnim = closeExit;
    }

    @Override
    public void finish() {
        super.finish();
        // This call comes after super.finish(), so it acts on the transition that finish has just
        // started. With both ids 0, the default transition is kept.
        if (closeEnterAnim != 0 || closeExitAnim != 0) {
            overridePendingTransition(closeEnterAnim, closeExitAnim);
        }
    }

    public void setStatusBarColorRes(int colorRes) {
        // Takes a color resource id, not a color value, and resolves it through ResourceUtil.
        getWindow().setStatusBarColor(ResourceUtil.getColor(colorRes));
    }

    /** By night the screen is dimmed by a dark overlay. */
    public void applyNightMode(boolean showNightOverlay) {
        if (mMainContent != null) {
            // 0x4D000000 is black at alpha 0x4D (77 of 255, about 30%), drawn in front of the
            // whole frame. Before the frame exists, this call does nothing.
            mMainContent.setForeground(showNightOverlay ? new ColorDrawable(0x4D000000) : null);
        }
    }

    /**
     * Builds the screen's panel over the page, hidden until it is asked for: for the book detail
     * screen, its catalogue and bookmarks under two tabs.
     */
    public void initPanels() {
        ensureFrame();
        // Only DiscoveryNovelDetailActivity and its subclasses get a panel. Other screens keep
        // just the frame.
        if (this instanceof DiscoveryNovelDetailActivity) {
            initChapterPanel((DiscoveryNovelDetailActivity) this);
        }
    }

    private TextView text(int textRes, int colorRes) {
        TextView view = new TextView(this);
        // A textRes of 0 leaves the view empty, for texts filled in later, such as the chapter
        // count.
        if (textRes != 0) {
            view.setText(textRes);
        }
        view.setTextColor(ResourceUtil.getColor(colorRes));
        view.setGravity(Gravity.CENTER);
        int pad = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_14dp);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private LinearLayout emptyLayout(TextView text) {
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(text);
        return layout;
    }

    private void initChapterPanel(final DiscoveryNovelDetailActivity a) {
        final int match = ViewGroup.LayoutParams.MATCH_PARENT;
        // the catalogue page: a header (chapter count, reverse order, close), the chapters, and
        // the loading and failure views that stand in for them
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        a.mChapterContainer = container;
        LinearLayout header = new LinearLayout(this);
        a.mChapterSizeView = text(0, R.color.GC4);
        a.mChapterSizeView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // The count view takes the header's spare width (weight 1). This pushes the reverse and
        // close controls to the right.
        header.addView(a.mChapterSizeView, new LinearLayout.LayoutParams(0, match, 1));
        a.mReverseView = text(R.string.novel_detail_reverse, R.color.GC1);
        a.mReverseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the adapter's order flag and redraws the list. The chapters are not asked
                // for again.
                a.mChapterAdapter.reversed = !a.mChapterAdapter.reversed;
                a.mChapterAdapter.notifyDataSetChanged();
            }
        });
        header.addView(a.mReverseView);
        a.mImageView = new ImageView(this);
        a.mImageView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.common_tool_bar_item_back_normal));
        a.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing slides the panel down. The hide animation's listener sets the panel GONE
                // once the slide ends.
                a.mTabHost.startAnimation(a.mHideAnimation);
            }
        });
        header.addView(a.mImageView);
        a.mChapterContainer.addView(header);
        // The list is taken from the inflated menu layout and then detached from its parent there.
        // A view that still has a parent cannot be added to mChapterContainer.
        ListView chapterList = (ListView) getLayoutInflater().inflate(R.layout.novel_detail_chapter_menu, null)
                .findViewById(R.id.chapterList);
        ((ViewGroup) chapterList.getParent()).removeView(chapterList);
        a.mChapterContainer.addView(chapterList, new LinearLayout.LayoutParams(match, 0, 1));
        a.mChapterEmptyText = text(R.string.novel_detail_no_catalog, R.color.novel_color_666666);
        a.mChapterEmptyLayout = emptyLayout(a.mChapterEmptyText);
        a.mChapterContainer.addView(a.mChapterEmptyLayout, new LinearLayout.LayoutParams(match, 0, 1));
        a.mChapterListView = chapterList;
        // setupChapterList runs before the adapter below is created and set on the list.
        a.setupChapterList(chapterList);
        a.mChapterAdapter = new DetailChapterAdapter(a.mChapterClickListener);
        chapterList.setAdapter(a.mChapterAdapter);
        FrameLayout chapterPage = new FrameLayout(this);
        chapterPage.addView(a.mChapterContainer);
        // The chapter page stacks the container, a centred spinner and the failure text in one
        // FrameLayout, with later children drawn on top. Their visibility is switched through
        // mLoadingView and mLoadFailedView.
        FrameLayout loading = new FrameLayout(this);
        loading.addView(new ProgressBar(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        a.mLoadingView = loading;
        chapterPage.addView(loading);
        TextView failed = text(R.string.novel_detail_catalog_failed, R.color.novel_color_666666);
        failed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure text asks for the catalogue again.
                a.requestChapterList();
            }
        });
        a.mLoadFailedView = failed;
        // The failure text starts hidden, while the spinner starts visible.
        failed.setVisibility(View.GONE);
        chapterPage.addView(failed);
        // the bookmark page
        a.mBookMarkListView = new ListView(this);
        a.mBookMarkEmptyText = text(R.string.novel_detail_no_bookmark, R.color.novel_color_666666);
        a.mBookMarkEmptyLayout = emptyLayout(a.mBookMarkEmptyText);
        FrameLayout markPage = new FrameLayout(this);
        markPage.addView(a.mBookMarkListView);
        markPage.addView(a.mBookMarkEmptyLayout);
        // setEmptyView makes the ListView show the empty layout whenever the bookmark adapter has
        // no items, and hide it otherwise.
        a.mBookMarkListView.setEmptyView(a.mBookMarkEmptyLayout);
        a.mBookMarks = new BookMarkList();
        a.mBookMarkAdapter = new DetailBookMarkAdapter();
        // The adapter and the activity share the same BookMarkList object.
        a.mBookMarkAdapter.bookMarks = a.mBookMarks;
        a.mBookMarkListView.setAdapter(a.mBookMarkAdapter);
        // the two tabs
        a.mPageViews = new ArrayList<>();
        a.mPageViews.add(chapterPage);
        a.mPageViews.add(markPage);
        a.mFirstText = getString(R.string.novel_detail_tab_catalog);
        a.mSecondText = getString(R.string.novel_detail_tab_bookmark);
        a.mFirstTabStyle = new TabStyle();
        a.mSecondTabStyle = new TabStyle();
        a.mTabHost = new NovelPagerTabHost(this);
        a.mTabHost.addTab(a.mFirstText, a.mFirstTabStyle, chapterPage);
        // The catalogue tab comes first and the bookmark tab second, the same order as mPageViews.
        a.mTabHost.addTab(a.mSecondText, a.mSecondTabStyle, markPage);
        a.mTabRoot = a.mTabHost.tabBarView;
        // The panel starts GONE. mShowAnimation is ready for showing it, and mHideAnimation ends
        // by hiding it again.
        a.mTabHost.setVisibility(View.GONE);
        // Added after the page's layout, the panel is drawn above it and fills the same space.
        pageFrame.addView(a.mTabHost, new FrameLayout.LayoutParams(match, match));
        // The values are fractions of the panel's own height. 1 to 0 slides it up into place from
        // just below. 0 to 1 slides it back down out of sight.
        a.mShowAnimation = slide(1f, 0f);
        a.mHideAnimation = slide(0f, 1f);
        a.mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only here, at the end, so the panel stays visible while it slides
                // out.
                a.mTabHost.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // This flag is set last, after every field is filled, so a true value means the panel's
        // views and adapters all exist.
        a.mPanelReady = true;
    }

    /** A vertical slide of the panel, in parts of its own height. */
    private static Animation slide(float fromY, float toY) {
        // X stays at 0 and only Y moves. For a 1200px-high panel, slide(1f, 0f) starts 1200px
        // lower and ends in place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // Each slide lasts 250 milliseconds.
        animation.setDuration(250);
        return animation;
    }
}
