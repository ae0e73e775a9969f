/*
 * Hosts a novel's detail page. A web view loads the book detail URL built from the launch intent.
 * A native tab panel shows the book's chapter catalog and bookmarks, and bottom buttons for add to
 * shelf, start reading and remove ads are bound from DetailData. onCreate sets up the web view's
 * settings, JavaScript bridge and data channel, loads the page, then parses the intent's post data
 * for statistics and an optional early hand-off to the reader. Catalog loading goes through
 * DataServiceCallbackImpl and reports to mMainHandler with codes 1 (loading), 0 (loaded) and 2 (no
 * catalog), which switch the panel's views; bookmarks arrive through mBookMarkHandler, while
 * sFromAction, sReadRecord and sShelfListener are static and shared by every instance.
 */
package com.baidu.searchbox.discovery.novel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import account.BoxAccount;

import titlebar.ActionBarHolder;
import actionbar.BottomButtonHolder;
import actionbar.TransitionHelper;

import acttask.ActTaskManager;
import acttask.ActTaskReporter;

import adevent.EventHandler;

import gk.AdStatsReporter;

import appcontext.AppContextHolder;

import of.NovelBookDataManager;

import readerapi.BookInfo;
import bookmodel.BookMarkList;
import ym.ChapterItem;
import bookmodel.ChapterList;
import ym.Catalog;

import bookshelf.ChapterInfo;
import fp.LocalBookItem;
import fp.NovelItemBase;

import browserhost.BrowserHost;

import channelfactory.ChannelFactory;

import channelprovider.JsChannelProvider;

import com.baidu.searchbox.discovery.novel.pager.NovelPagerTabHost;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn2ExitTopView;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn2View;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn3View;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.loading.NovelBdShimmerViewWrapper;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import app.novel.ui.feature.command.CommandDispatcher;

import common.NumberFormatter;
import common.WebViewCore;

import datachannel.DataChannelHandler;

import datachannelimpl.JsDataChannel;

import detail.CardListener;
import mf.ConfirmStatistics;
import detail.DetailShelfAddClickListener;
import detail.LongClickHandler;
import launch.NovelAccount;
import mf.PerfStats;
import detail.RetryClickListener;

import detaildata.ButtonData;

import detailevent.DetailEvent;

import detaillistener.AddShelfListener;
import detaillistener.RemoveAdListener;
import detaillistener.ShelfListener;
import detaillistener.StartReadExitTopListener;
import detaillistener.StartReadListener;

import detailmodel.DetailData;

import detailtask.ButtonLayoutTask;

import eventbus.EventBusWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jschannel.JsChannel;

import jsbridge.NovelJsBridge;

import lightbase.BaseLightActivity;
import lightbase.BaseWebViewClient;
import lightbase.WebViewUtil;

import theme.NightMode;

import org.json.JSONException;
import org.json.JSONObject;

import dp.AdLinkOpener;
import dp.ReaderLauncher;
import dp.ShelfBookAdder;

import readinfo.ReadInfoTask;

import readrecord.ReadRecord;

import xe.ReadTimeRecord;

import runtime.NovelRuntime;

import sdkinit.NovelSdkInit;

import selection.ChapterSelectionTask;

import shelfstats.ShelfStatsFlag;

import res.ResourceUtil;

import statistic.StatSender;

import vp.TransparentStyleHelper;

import tabstyle.TabStyle;

import tb.NovelUbcHelper;

import textutil.NameFormatter;

import touch.TouchInterceptor;

import ttsstats.TtsStatsManager;

import tuple.Triple;

import urlutil.NovelUrlUtil;

import wf.ClickDebounceUtils;

import webevent.ShelfAddClickListener;

import webholder.WebViewHolder;

import websettings.WebSettingsWrapper;

/**
 * Helper classes such as DetailShelfAddClickListener, RetryClickListener, CardListener,
 * EventHandler, ReadInfoTask and ChapterSelectionTask receive this activity in their constructors.
 * Both handlers also read its public fields directly.
 */
public class DiscoveryNovelDetailActivity extends BaseLightActivity implements NovelPagerTabHost.TabListener, TouchInterceptor {
    /**
     * Static, so it outlives this activity and is shared by every instance. It is set from the
     * "fromaction" key of the post data in onCreate and read in onResume, in the chapter click
     * listener and in the command-data branch of onCreate. It stays null until some post data JSON
     * with that key has been parsed.
     */
    public static String sFromAction;
    /**
     * Replaced with a new ReadRecord by every onCreate that gets past the readiness checks, so
     * each later instance drops the record kept by the one before.
     */
    public static ReadRecord sReadRecord;
    /**
     * Created once in the static initializer as an empty anonymous ShelfListener; bindDetailData
     * wraps it in a new AddShelfListener for each add-to-shelf view.
     */
    public static ShelfListener sShelfListener;
    /**
     * applyNightMode sets the text and selected color resources of both tab styles when they
     * exist.
     */
    public TabStyle mFirstTabStyle;
    public TabStyle mSecondTabStyle;
    public ArrayList<View> mPageViews;
    public ViewGroup mTabRoot;
    public String mFirstText;
    public String mSecondText;
    public TextView mChapterSizeView;
    public ImageView mImageView;
    public TextView mReverseView;
    public LinearLayout mChapterEmptyLayout;
    /**
     * 无目录的icon
     */
    public TextView mChapterEmptyText;
    public LinearLayout mBookMarkEmptyLayout;
    /**
     * 无书签的icon
     */
    public TextView mBookMarkEmptyText;
    /**
     * Created in onCreate and handed to the browser host together with the web view wrapper.
     */
    public ShelfAddClickListener mShelfAddClickListener;
    /**
     * Raw post data string from the latest loadDetailPage call;
     * ExternalWebViewClient.onPageStarted scans it for the book's gid to preload the catalog.
     */
    public String mPostData;
    /**
     * Exposed to page scripts under the name Bdbox_android_novel. It is told about pause and
     * resume, and notifyPageVisibility reads its pageName.
     */
    public NovelJsBridge mJsBridge;
    /**
     * Both holders are created lazily by getBottomButtons and start hidden; bindDetailData shows
     * one of them and hides the other.
     */
    public BottomButtonHolder mTwoButtonHolder;
    public BottomButtonHolder mThreeButtonHolder;
    public DetailData mDetailData;
    public NovelLightBrowserWebViewWarpper mWebViewWrapper;
    /**
     * Application context stored in onCreate; used for the command dispatcher and for opening a
     * shelf book in handleFromAction.
     */
    public Context mAppContext;
    public ActionBarHolder mActionBarHolder;
    public NovelLightBrowserView mBrowserView;
    public ListView mChapterListView;
    public ListView mBookMarkListView;
    /**
     * Set by BookMarkHandler when a code 3 message carries a BookMarkList.
     */
    public BookMarkList mBookMarks;
    public View mLoadingView;
    public ViewGroup mChapterContainer;
    public Animation mShowAnimation;
    public Animation mHideAnimation;
    /**
     * MainHandler drops every message while this is false, so catalog state changes that arrive
     * before the panel is ready never reach the views.
     */
    public boolean mPanelReady;
    /**
     * The book being shown. Its gid and catalogFrom drive requestChapterList, and the chapter
     * click listener writes the tapped chapter into it before opening the reader. The click
     * listener reads it both as a ShelfBookAdder and as a BookInfo.
     */
    public ShelfBookAdder mBookInfo;
    public View mLoadFailedView;
    public NovelCardReceiver mCardReceiver;
    public NovelPagerTabHost mTabHost;
    /**
     * Replaced as a whole by the catalog callback in requestChapterList rather than changed in
     * place. The chapter click listener indexes into it with the position stored in the tapped
     * row's tag.
     */
    public List<ChapterInfo> mChapters = new ArrayList<>();
    /**
     * Set true when a catalog arrives; onNewIntent resets it to false.
     */
    public boolean mChaptersLoaded = false;
    public DetailChapterAdapter mChapterAdapter = null;
    public DetailBookMarkAdapter mBookMarkAdapter = null;
    public boolean mFirstShow = true;
    /**
     * Turns a tap on a chapter row into a reader launch. It records the chapter as current and
     * last read, recomputes progress, stores the row position as chapterIndex and updates the
     * shelf copy of the book. It then opens the reader and slides the panel away.
     */
    public View.OnClickListener mChapterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row must carry its position in mChapters as an Integer tag under this key, and
            // that position must lie inside the list.
            int intValue = (Integer) view.getTag(788660240);
            ChapterInfo chapterInfo = DiscoveryNovelDetailActivity.this.mChapters.get(intValue);
            ShelfBookAdder bookInfo = DiscoveryNovelDetailActivity.this.mBookInfo;
            // Both the current and the last chapter ids are set to the tapped chapter before
            // readProgress is recomputed.
            bookInfo.currentChapterId = bookInfo.lastChapterId = chapterInfo.chapterId;
            bookInfo.readProgress = bookInfo.getReadProgress();
            DiscoveryNovelDetailActivity activity = DiscoveryNovelDetailActivity.this;
            BookInfo selectedBook = activity.mBookInfo;
            selectedBook.chapterIndex = intValue;
            if (selectedBook != null) {
                // A new LocalBookItem keyed by the numeric gid carries name, source type, content
                // source, cover, extra info and free flag into NovelBookDataManager.updateBook, so
                // the stored book matches the one opened from here.
                long gid = AdLinkOpener.toLong(selectedBook.gid);
                LocalBookItem localBookItem = new LocalBookItem();
                localBookItem.gid = gid;
                ShelfBookAdder shelfBook = activity.mBookInfo;
                localBookItem.bookName = shelfBook.bookName;
                localBookItem.sourceType = shelfBook.sourceType;
                localBookItem.cpSource = shelfBook.cpSource;
                localBookItem.coverUrl = shelfBook.coverUrl;
                localBookItem.extraInfo = shelfBook.extraInfo;
                localBookItem.freeFlag = shelfBook.freeFlag;
                NovelBookDataManager.getInstance().updateBook(localBookItem);
            }
            // The reader is opened with the application context, not with this activity.
            ReaderLauncher.getInstance().openReader(AppContextHolder.getAppContext(), DiscoveryNovelDetailActivity.this.mBookInfo, false);
            // The from-action is passed on only when a non-empty one was parsed from post data.
            if (!TextUtils.isEmpty(DiscoveryNovelDetailActivity.sFromAction)) {
                NovelUbcHelper.setFromAction(DiscoveryNovelDetailActivity.sFromAction);
            }
            // The tab host is read here as a FrameLayout; the panel slides out with mHideAnimation
            // after the reader has been launched.
            FrameLayout tabHost = activity.mTabHost;
            if (tabHost != null) {
                tabHost.startAnimation(activity.mHideAnimation);
            }
        }
    };
    /**
     * Both handlers hold only a weak reference to this activity, so queued messages don't keep it
     * alive. onDestroy sets mMainHandler to null and clears and nulls mBookMarkHandler. The
     * catalog code checks mMainHandler for null before each send.
     */
    public Handler mMainHandler = new MainHandler(this);
    public Handler mBookMarkHandler = new BookMarkHandler(this);

    static {
        int debugLevel = AppContextHolder.sDebugLevel;
        // One empty listener is shared by every instance for the add-to-shelf buttons.
        sShelfListener = new ShelfListener() {};
    }

    @Override
    @SuppressLint({"PrivateResource"})
    public void applyNightMode(boolean showNightOverlay) {
        super.applyNightMode(showNightOverlay);
        // popH is the side of the square empty-state icons; popW is the gap between each icon and
        // its text.
        int popH = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp);
        int popW = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_14dp);
        if (this.mChapterListView != null) {
            ViewParent parent = this.mChapterListView.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ViewGroup parentView = (ViewGroup) parent;
                // The new list must take the old one's exact slot in the parent, so the index is
                // read before the old list is removed.
                int childIndex = parentView.indexOfChild(this.mChapterListView);
                if (childIndex >= 0) {
                    parentView.removeView(this.mChapterListView);
                    ListAdapter tempAdapter = this.mChapterListView.getAdapter();
                    // The adapter is detached from the old list before it is attached to the new
                    // one, so it is never bound to two lists.
                    this.mChapterListView.setAdapter((ListAdapter) null);
                    // A temporary horizontal LinearLayout serves as the inflation parent. With
                    // attachToRoot true, inflate returns that parent, and the list is then found
                    // inside it and pulled out.
                    LinearLayout tempParent = new LinearLayout(AppContextHolder.getAppContext());
                    tempParent.setOrientation(LinearLayout.HORIZONTAL);
                    // Falls back to the activity's own inflater when no themed inflater is
                    // available.
                    LayoutInflater inflater = ClickDebounceUtils.getThemedInflater(this, showNightOverlay);
                    if (inflater == null) {
                        inflater = getLayoutInflater();
                    }
                    View tempView = inflater.inflate(R.layout.novel_detail_chapter_menu, tempParent, true);
                    if (tempView != null) {
                        ListView newChapterListView = (ListView) tempView.findViewById(R.id.chapterList);
                        ViewParent parents = newChapterListView.getParent();
                        // The list must leave the temporary parent before addView, because a view
                        // with a parent can't be added to another one.
                        if (parents != null && (parents instanceof ViewGroup)) {
                            ((ViewGroup) parents).removeView(newChapterListView);
                        }
                        parentView.addView(newChapterListView, childIndex);
                        // Selector, background and empty view are applied again to the new list,
                        // and the old adapter is moved onto it.
                        setupChapterList(newChapterListView);
                        newChapterListView.setAdapter(tempAdapter);
                        newChapterListView.postInvalidate();
                        // From here on mChapterListView points at the new list; the old one is no
                        // longer in the layout.
                        this.mChapterListView = newChapterListView;
                    }
                }
            }
        }
        if (this.mChapterListView != null) {
            this.mChapterListView.setDivider(ResourceUtil.getDrawable(R.drawable.novel_private_listview_divider));
        }
        if (this.mBookMarkListView != null) {
            this.mBookMarkListView.setDivider(ResourceUtil.getDrawable(R.drawable.novel_private_listview_divider));
        }
        if (this.mChapterEmptyText != null) {
            Drawable drawable = ResourceUtil.getDrawable(R.drawable.novel_chapter_empty);
            // Bounds are set first because setCompoundDrawables, unlike the intrinsic-bounds
            // variant, draws the drawable at its current bounds.
            drawable.setBounds(0, 0, popH, popH);
            this.mChapterEmptyText.setCompoundDrawablePadding(popW);
            this.mChapterEmptyText.setCompoundDrawables((Drawable) null, drawable, (Drawable) null, (Drawable) null);
        }
        if (this.mLoadFailedView != null) {
            this.mLoadFailedView.setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_ffffff));
        }
        if (this.mBookMarkEmptyText != null) {
            Drawable drawable = ResourceUtil.getDrawable(R.drawable.novel_bookmark_empty);
            drawable.setBounds(0, 0, popH, popH);
            this.mBookMarkEmptyText.setCompoundDrawablePadding(popW);
            this.mBookMarkEmptyText.setCompoundDrawables((Drawable) null, drawable, (Drawable) null, (Drawable) null);
        }
        if (this.mLoadingView != null) {
            this.mLoadingView.setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_ffffff));
        }
        if (this.mFirstTabStyle != null) {
            this.mFirstTabStyle.textColorRes = R.color.GC1;
            this.mFirstTabStyle.selectedColorRes = R.color.NC1;
        }
        if (this.mSecondTabStyle != null) {
            this.mSecondTabStyle.textColorRes = R.color.GC1;
            this.mSecondTabStyle.selectedColorRes = R.color.NC1;
        }
        if (this.mReverseView != null) {
            this.mReverseView.setTextColor(ResourceUtil.getColor(R.color.GC1));
        }
        if (mChapterContainer != null) {
            mChapterContainer.setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_ffffff));
        }
        if (mChapterEmptyLayout != null) {
            mChapterEmptyLayout.setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_ffffff));
        }
        if (mBookMarkEmptyLayout != null) {
            mBookMarkEmptyLayout.setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_ffffff));
        }
        if (mBookMarkEmptyText != null) {
            mBookMarkEmptyText.setTextColor(ResourceUtil.getColor(R.color.novel_color_666666));
        }
        if (this.mBookMarkListView != null) {
            this.mBookMarkListView.setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_ffffff));
        }
        if (this.mChapterListView != null) {
            this.mChapterListView.setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_ffffff));
        }
        if (mTabRoot != null) {
            mTabRoot.setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_ffffff));
        }
        if (mChapterSizeView != null) {
            mChapterSizeView.setTextColor(ResourceUtil.getColor(R.color.GC4));
        }
        if (this.mChapterListView != null) {
            this.mChapterListView.postInvalidate();
        }
        if (this.mBookMarkListView != null) {
            this.mBookMarkListView.postInvalidate();
        }
        // Recolors the tab host's divider and tints its tab bar background with GC19. Content and
        // tab layouts get color 0, which is transparent, so the panel background shows through.
        if (mTabHost != null) {
            NovelPagerTabHost tabHost = mTabHost;
            int logLevel = PerfStats.sLogLevel;
            if (tabHost.dividerView != null) {
                tabHost.dividerView.setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_e6e6e6));
            }
            if (tabHost.tabBarView != null) {
                // The drawable is cast to GradientDrawable so its fill color can be changed; the
                // resource has to be a shape drawable for this cast to succeed.
                GradientDrawable gd = (GradientDrawable) ResourceUtil.getDrawable(R.drawable.bdreader_menu_background);
                gd.setColor(ResourceUtil.getColor(R.color.GC19));
                tabHost.tabBarView.setBackground(gd);
            }
            if (tabHost.contentLayout != null) {
                tabHost.contentLayout.setBackgroundColor(0);
            }
            if (tabHost.tabLayout != null) {
                tabHost.tabLayout.setBackgroundColor(0);
            }
            if (tabHost.tabLayout != null) {
                tabHost.tabLayout.invalidate();
            }
            tabHost.setPageIndicatorDrawable(ResourceUtil.getDrawable(R.drawable.novel_tab_indicator_bg));
        }
        this.mActionBarHolder.setBackgroundColor(ResourceUtil.getColor(R.color.GC9));
        BdActionBar tempBar = this.mActionBarHolder.actionBar;
        if (tempBar != null) {
            // 8 is View.GONE, so the action bar's left zones are hidden.
            tempBar.setLeftZonesVisibility(8);
        }
        // The status bar becomes transparent, while the navigation bar takes GC16.
        setStatusBarColorRes(R.color.novel_transparent);
        Window window = getWindow();
        if (window != null) {
            window.setNavigationBarColor(ResourceUtil.getColor(R.color.GC16));
        }
    }

    @Override
    public List<BottomButtonHolder> getBottomButtons() {
        if (this.mTwoButtonHolder == null) {
            this.mTwoButtonHolder = new BottomButtonHolder(10001, new NovelBookDetailBtn2ExitTopView(AppContextHolder.getAppContext(), null));
        }
        if (this.mThreeButtonHolder == null) {
            this.mThreeButtonHolder = new BottomButtonHolder(10002, new NovelBookDetailBtn3View(AppContextHolder.getAppContext(), null));
        }
        List<BottomButtonHolder> mapBottom = new ArrayList<>();
        this.mTwoButtonHolder.getView().setVisibility(View.GONE);
        this.mThreeButtonHolder.getView().setVisibility(View.GONE);
        mapBottom.add(this.mTwoButtonHolder);
        mapBottom.add(this.mThreeButtonHolder);
        return mapBottom;
    }

    @Override
    @SuppressLint({"PrivateResource"})
    public void onCreate(Bundle savedInstanceState) {
        // An intercepted launch skips all of the setup below.
        if (TransparentStyleHelper.interceptLaunch(this)) {
            return;
        }
        // Runtime and URL parameters are initialised before any code below builds request URLs.
        NovelRuntime.getInstance().init();
        NovelUrlUtil.initParams(AdLinkOpener.getBaseUrl(), false);
        if (isNovelReady()) {
            Intent detailIntent = getIntent();
            if (detailIntent != null) {
                // mShowToolbarIcons is set before super.onCreate, so it is already in place when
                // the base class's onCreate runs.
                if (detailIntent.hasExtra("toolbaricons")) {
                    this.mShowToolbarIcons = true;
                }
                if (detailIntent.hasExtra("menumode")) {
                    detailIntent.getStringExtra("menumode");
                }
            }
        }
        super.onCreate(savedInstanceState);
        if (!isNovelReady()) {
            finish();
            return;
        }
        // Start time of this visit, kept in a static field of ReadTimeRecord.
        ReadTimeRecord.sStartTime = System.currentTimeMillis();
        if (getIntent() != null && getIntent().hasExtra("key_novel_title")) {
            String title = getIntent().getStringExtra("key_novel_title");
            // setupViews runs early only when the title contains the novel_search string; it runs
            // again after setContentView in every case.
            if (!TextUtils.isEmpty(title) && TextUtils.indexOf(title, getString(R.string.novel_search)) != -1) {
                setupViews();
            }
        }
        this.mAppContext = getApplicationContext();
        NovelSdkInit.init(this);
        Intent intent = getIntent();
        // The entry animation slides in from the right unless the intent names another animation
        // resource under enter_anim_starting.
        int enterAnim = R.anim.slide_in_from_right;
        if (intent != null) {
            enterAnim = intent.getIntExtra("enter_anim_starting", enterAnim);
        }
        setPendingTransitions(enterAnim, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.discovery_novel_detail_layout);
        this.mActionBarHolder = createActionBarHolder();
        setupViews();
        // The browser view is looked up and its data channel registered twice in a row.
        this.mBrowserView = (NovelLightBrowserView) findViewById(R.id.novel_detail_webview);
        this.mWebViewWrapper = this.mBrowserView.getLightBrowserWebViewWarpper();
        registerJsDataChannel(this.mWebViewWrapper);
        this.mBrowserView = (NovelLightBrowserView) findViewById(R.id.novel_detail_webview);
        this.mWebViewWrapper = this.mBrowserView.getLightBrowserWebViewWarpper();
        registerJsDataChannel(this.mWebViewWrapper);
        // On the inner web view, over-scroll is turned off, and file access and universal access
        // from file URLs are disabled in its settings.
        if ((this.mWebViewWrapper != null) && (this.mWebViewWrapper.getWebViewHolder() != null)) {
            WebView innerWebView = this.mWebViewWrapper.getWebViewHolder().webView;
            if (innerWebView != null) {
                innerWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            WebViewCore webViewCore = this.mWebViewWrapper.getWebViewHolder().getCore();
            if (webViewCore != null) {
                WebSettingsWrapper fileSettings = webViewCore.settingsWrapper;
                if (fileSettings != null) {
                    fileSettings.settings.setAllowFileAccess(false);
                }
                WebSettingsWrapper fileSettings2 = webViewCore.settingsWrapper;
                if (fileSettings2 != null) {
                    fileSettings2.settings.setAllowFileAccess(false);
                }
                WebSettingsWrapper universalSettings = webViewCore.settingsWrapper;
                if (universalSettings != null) {
                    WebSettings webSettings = universalSettings.settings;
                    if (webSettings != null) {
                        webSettings.setAllowUniversalAccessFromFileURLs(false);
                    }
                }
            }
        }
        this.mShelfAddClickListener = new DetailShelfAddClickListener(this);
        if (this.mBrowserView != null) {
            NovelNetworkErrorView emptyNovelErrorView = new NovelNetworkErrorView(this);
            // The error view uses type 2 in night mode and 0 otherwise; its retry button goes to
            // RetryClickListener.
            int type = 0;
            if (NightMode.isNightMode()) {
                type = 2;
            }
            emptyNovelErrorView.setErrorType(type);
            emptyNovelErrorView.setTextButtonClickListener(new RetryClickListener(this, 0));
            this.mBrowserView.setErrorView(emptyNovelErrorView);
            // A centered, wrap-content shimmer view is shown while the page loads.
            NovelBdShimmerViewWrapper shimmerViewWrapper = new NovelBdShimmerViewWrapper(this);
            shimmerViewWrapper.setType(1);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            shimmerViewWrapper.setLayoutParams(params);
            this.mBrowserView.setLoadingView(shimmerViewWrapper);
            // ExternalWebViewClient keeps navigation inside this web view, runs an inject script
            // when a page finishes and preloads the catalog when a page starts.
            this.mBrowserView.setExternalWebViewClient(new ExternalWebViewClient(this));
        }
        if ((this.mWebViewWrapper != null) && (this.mWebViewWrapper.getWebViewHolder() != null)) {
            this.mJsBridge = new NovelJsBridge(this, this.mWebViewWrapper.getWebViewHolder());
            // Page scripts reach mJsBridge through the global object named Bdbox_android_novel.
            this.mWebViewWrapper.getWebViewHolder().addJavascriptInterface(this.mJsBridge, "Bdbox_android_novel");
            WebSettingsWrapper prioritySettings = this.mWebViewWrapper.getWebViewHolder().getCore().settingsWrapper;
            if (prioritySettings != null) {
                WebSettings.RenderPriority priority = WebSettings.RenderPriority.HIGH;
                // The settings wrapper is locked while the render priority is raised to HIGH.
                synchronized (prioritySettings) {
                    prioritySettings.settings.setRenderPriority(priority);
                }
            }
            NovelAccount account = AppContextHolder.getBrowserHost().account;
            if (account != null) {
                BoxAccount boxAccount = (BoxAccount) account;
            }
            AppContextHolder.getBrowserHost().attach(this.mWebViewWrapper, this.mShelfAddClickListener, null);
            BrowserHost browserHost = AppContextHolder.getBrowserHost();
            NovelLightBrowserWebViewWarpper zoomWrapper = this.mWebViewWrapper;
            NovelAccount hostAccount = browserHost.account;
            if (hostAccount != null) {
                BoxAccount boxAccount = (BoxAccount) hostAccount;
            }
            // Zoom support, the on-screen zoom controls and the built-in zoom controls are all
            // turned off, so the page can't be zoomed.
            WebSettingsWrapper zoomSettings = zoomWrapper.getWebViewHolder().getCore().settingsWrapper;
            if (zoomSettings != null) {
                WebSettings webSettings = zoomSettings.settings;
                if (webSettings != null) {
                    webSettings.setSupportZoom(false);
                }
            }
            WebSettingsWrapper displayZoomSettings = this.mWebViewWrapper.getWebViewHolder().getCore().settingsWrapper;
            if (displayZoomSettings != null) {
                WebSettings webSettings = displayZoomSettings.settings;
                if (webSettings != null) {
                    webSettings.setDisplayZoomControls(false);
                }
            }
            WebSettingsWrapper builtInZoomSettings = this.mWebViewWrapper.getWebViewHolder().getCore().settingsWrapper;
            if (builtInZoomSettings != null) {
                WebSettings webSettings = builtInZoomSettings.settings;
                if (webSettings != null) {
                    webSettings.setBuiltInZoomControls(false);
                }
            }
            WebViewHolder webViewHolder = this.mWebViewWrapper.getWebViewHolder();
            // Long presses on the web view go to LongClickHandler.
            LongClickHandler longClickHandler = new LongClickHandler();
            WebView longClickView = webViewHolder.webView;
            if (longClickView != null) {
                longClickView.setOnLongClickListener(longClickHandler);
            }
        }
        // The page load starts here, before the post data statistics below are parsed.
        loadDetailPage(getIntent());
        // NovelCardReceiver listens for the follow-update broadcast; onDestroy unregisters it.
        this.mCardReceiver = new NovelCardReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
        registerReceiver(this.mCardReceiver, intentFilter);
        // When command data is present and the host isn't ready, the command is dispatched
        // directly. The extra is then removed so later reads of this intent don't see it. The user
        // is sent to the novel home screen with CLEAR_TOP before this activity finishes.
        String commandData = getIntent().getStringExtra("commanddata");
        if (!TextUtils.isEmpty(commandData) && !TransparentStyleHelper.isHostReady()) {
            CommandDispatcher.getInstance(this.mAppContext).dispatch(commandData);
            getIntent().removeExtra("commanddata");
            Intent homeIntent = new Intent(this, NovelHomeActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.putExtra("invoke_fragment", "DiscoveryNovelHomeFragment");
            homeIntent.putExtra("key_switch_to_home", true);
            homeIntent.putExtra("key_novel_from_params", "0_0");
            homeIntent.putExtra("key_from_activity", "DiscoveryNovelDetailActivity");
            homeIntent.setPackage(getPackageName());
            startActivity(homeIntent);
            finish();
            TransitionHelper.overrideTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            // sFromAction still holds the value stored by an earlier instance at this point,
            // because this onCreate sets it further down. Its "page" value is reported with the
            // novel_shelf tag, and bad JSON is only printed.
            String fromAction = sFromAction;
            if (fromAction != null) {
                try {
                    String pageJson = new JSONObject(fromAction).getString("page");
                    if (!TextUtils.isEmpty(pageJson)) {
                        ConfirmStatistics.report(pageJson, "novel_shelf");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Post data is expected in the form key=JSON, and split("=")[1] keeps the text between
            // the first and second '='. For example, data={"fromaction":"feed","page":"detail"}
            // yields that JSON object. Its fromaction feeds sFromAction, and its page, or "novel"
            // when there is none, goes to NovelUbcHelper. Any exception, such as a missing extra
            // or invalid JSON, is logged and skips the rest of this block.
            String fromAction = "novel";
            String postData = null;
            if (intent != null) {
                postData = intent.getStringExtra("key_request_postdata").split("=")[1];
            }
            JSONObject postJsonObject = new JSONObject(postData);
            // handleFromAction runs before the statistics and may open the reader and finish this
            // activity for shelf entries.
            handleFromAction(postJsonObject);
            if (postJsonObject.has("fromaction")) {
                fromAction = postJsonObject.getString("fromaction");
                sFromAction = postJsonObject.getString("fromaction");
                if (!TextUtils.isEmpty(sFromAction)) {
                    NovelUbcHelper.setFromAction(sFromAction);
                }
            }
            // A pagetype key triggers a ConfirmStatistics report paired with the from-action,
            // which stays "novel" when the JSON has none.
            if (postJsonObject.has("pagetype")) {
                ConfirmStatistics.report(fromAction, postJsonObject.getString("pagetype"));
            }
            NovelUbcHelper.setPage(postJsonObject.has("page") ? postJsonObject.getString("page") : "novel");
        } catch (Exception e) {
            Log.d("stat error", e.toString());
        }
        ShelfStatsFlag statsFlag = new ShelfStatsFlag(this);
        // mStatSender is built on a ShelfStatsFlag tied to this activity.
        this.mStatSender = new StatSender(statsFlag);
        Intent launchIntent = getIntent();
        // Only the exact string "0" turns sliding off; a missing or different value leaves it on.
        if (launchIntent != null && TextUtils.equals(launchIntent.getStringExtra("slidable"), "0")) {
            this.mSlidable = false;
            this.mSlideHost = this;
        } else {
            this.mSlidable = true;
            this.mSlideHost = this;
        }
        // Reward video events go to CardListener and detail events go to EventHandler through
        // AdStatsReporter subscriptions.
        AdStatsReporter.subscribe(this, NovelAdJiliVideoView.VideoEvent.class, new CardListener(this));
        setImmersive(false);
        initPanels();
        sReadRecord = new ReadRecord();
        AdStatsReporter.subscribe(this, DetailEvent.class, new EventHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isNovelReady()) {
            EventBusWrapper.getDefault().unregister(this);
            if (this.mCardReceiver != null) {
                unregisterReceiver(this.mCardReceiver);
            }
            if (this.mBrowserView != null) {
                this.mBrowserView.setLoadingView(null);
                this.mBrowserView.release();
                this.mBrowserView = null;
            }
            if (this.mWebViewWrapper != null) {
                // The holder's web view is destroyed through ClickDebounceUtils before the wrapper
                // itself is destroyed.
                ClickDebounceUtils.destroyWebView(this.mWebViewWrapper.getWebViewHolder());
                this.mWebViewWrapper.destroy();
                this.mWebViewWrapper = null;
            }
            if (mBookMarkHandler != null) {
                // Passing null removes every pending callback and message.
                mBookMarkHandler.removeCallbacksAndMessages((Object) null);
                mBookMarkHandler = null;
            }
            mMainHandler = null;
            ActTaskManager.clearTasks();
            ActTaskReporter.flush();
            Log.e("dev - ", "destroyBdActTask 2");
        }
        // Removing all decor children detaches the whole view tree from the window.
        Window rootWindow = getWindow();
        if (rootWindow != null) {
            View decorView = rootWindow.getDecorView();
            if (decorView instanceof ViewGroup) {
                ((ViewGroup) decorView).removeAllViews();
            }
        }
    }

    /**
     * Gives a chapter list the item selector and a white background. When mChapterEmptyLayout
     * exists, it becomes the list's empty view, so that layout shows whenever the adapter has no
     * rows.
     */
    public final void setupChapterList(ListView listView) {
        if (listView != null) {
            listView.setSelector(getResources().getDrawable(R.drawable.novel_chapter_list_item_selector));
            listView.setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_ffffff));
            if (this.mChapterEmptyLayout != null) {
                listView.setEmptyView(this.mChapterEmptyLayout);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mJsBridge != null) {
            this.mJsBridge.notifyPause();
        }
        notifyPageVisibility("hide");
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // A null from-action is passed to the bridge as an empty string.
            String novelInfo = sFromAction == null ? "" : sFromAction;
            if (this.mJsBridge != null) {
                this.mJsBridge.notifyResume(novelInfo);
            }
            notifyPageVisibility("show");
        } catch (Throwable e) {
            Log.d("DiscoveryNovelDetailAct", e.getMessage());
        }
        applyNightMode(NightMode.isNightMode());
        AdStatsReporter.subscribe(this, DetailEvent.class, new EventHandler(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        NovelAccount account = AppContextHolder.getBrowserHost().account;
        if (account != null) {
            BoxAccount boxAccount = (BoxAccount) account;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        NovelAccount account = AppContextHolder.getBrowserHost().account;
        if (account != null) {
            BoxAccount boxAccount = (BoxAccount) account;
        }
    }

    /**
     * Binds a JsDataChannel, whose messages go to a DataChannelHandler for this activity, to the
     * web view's JS channel under the name "datachannel". The channel is reached through the
     * wrapper's lightBrowserWebView. Any exception is printed and leaves nothing registered.
     */
    public final void registerJsDataChannel(NovelLightBrowserWebViewWarpper mWebView) {
        try {
            JsDataChannel dataChannel = new JsDataChannel(new DataChannelHandler(this), ChannelFactory.create("lightBrowser", this));
            LightBrowserWebView lightBrowserWebView = mWebView.lightBrowserWebView;
            JsChannelProvider channelProvider = null;
            if (lightBrowserWebView != null) {
                JsChannel jsChannel = lightBrowserWebView.jsChannel;
                if (jsChannel != null) {
                    channelProvider = new JsChannelProvider(jsChannel);
                }
            }
            JsChannel channel = channelProvider.channel;
            if (channel != null) {
                channel.register("datachannel", dataChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the data service for the catalog of mBookInfo and drives the panel through
     * mMainHandler. Message 1, sent before the request, shows the loading view. Message 0, sent
     * after the list is built, shows the chapters, and message 2 shows the failure view when there
     * is no catalog. Nothing happens when mBookInfo is null.
     */
    public final void requestChapterList() {
        if (this.mBookInfo != null) {
            Message message = Message.obtain();
            message.what = 1;
            if (mMainHandler != null) {
                mMainHandler.sendMessage(message);
            }
            // The gid string is converted with AdLinkOpener.toLong; "detail" and 0L are passed
            // through to the loader unchanged.
            DataServiceCallbackImpl.loadChapter(AdLinkOpener.toLong(this.mBookInfo.gid), this.mBookInfo.catalogFrom, "detail", 0L, new DataServiceCallbackImpl.CatalogCallback() {
                @Override
                public void onCatalogLoaded(Catalog chapters) {
                    // Each non-null catalog item is copied into a ChapterInfo and null items are
                    // skipped, so positions in mChapters shift whenever the catalog holds nulls.
                    ArrayList<ChapterInfo> cList = new ArrayList<>();
                    for (int i = 0; i < chapters.size(); i++) {
                        ChapterItem chapter = chapters.get(i);
                        if (chapter != null) {
                            ChapterInfo chapterInfo = new ChapterInfo();
                            chapterInfo.chapterId = chapter.chapterId;
                            chapterInfo.title = chapter.title;
                            chapterInfo.status = chapter.status;
                            chapterInfo.version = chapter.version;
                            // extInfo carries the extra id, start and end as strings in first,
                            // second and third; empty values leave the ChapterInfo defaults in
                            // place.
                            Triple extInfo = chapter.extInfo;
                            if (extInfo != null) {
                                String extraId = (String) extInfo.first;
                                if (TextUtils.isEmpty(extraId)) {
                                    Triple extInfo2 = chapter.extInfo;
                                    if (extInfo2 != null) {
                                        extraId = (String) extInfo2.first;
                                    }
                                }
                                if (!TextUtils.isEmpty(extraId)) {
                                    chapterInfo.extraId = extraId;
                                }
                                String extraStart = (String) extInfo.second;
                                if (!TextUtils.isEmpty(extraStart)) {
                                    // Start and end values that don't parse as integers are
                                    // ignored: "12" becomes 12, while "abc" leaves extraStart
                                    // unchanged.
                                    try {
                                        chapterInfo.extraStart = Integer.valueOf(extraStart);
                                    } catch (NumberFormatException e) {
                                    }
                                }
                                String extraEnd = (String) extInfo.third;
                                if (!TextUtils.isEmpty(extraEnd)) {
                                    try {
                                        chapterInfo.extraEnd = Integer.valueOf(extraEnd);
                                    } catch (NumberFormatException e) {
                                    }
                                }
                            }
                            cList.add(chapterInfo);
                        }
                    }
                    // State is updated before message 0 is sent, so the handler reads the new
                    // list. The shared catalog-changed flag of PayDownloadCoreStoryActivity is
                    // cleared.
                    DiscoveryNovelDetailActivity.this.mChaptersLoaded = true;
                    PayDownloadCoreStoryActivity.sCatalogChanged = false;
                    DiscoveryNovelDetailActivity.this.mChapters = cList;
                    Message message = Message.obtain();
                    message.what = 0;
                    if (DiscoveryNovelDetailActivity.this.mMainHandler != null) {
                        DiscoveryNovelDetailActivity.this.mMainHandler.sendMessage(message);
                    }
                }

                @Override
                public void onNoCatalog() {
                    Message message = Message.obtain();
                    message.what = 2;
                    if (DiscoveryNovelDetailActivity.this.mMainHandler != null) {
                        DiscoveryNovelDetailActivity.this.mMainHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchIntercept(MotionEvent ev) {
        if ((this.mWebViewWrapper != null) && (this.mWebViewWrapper.getWebViewHolder() != null) && this.mWebViewWrapper.getWebViewHolder().getGestureHandler() != null) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || this.mTabHost == null || this.mTabHost.getVisibility() != View.VISIBLE) {
            return super.onKeyUp(keyCode, event);
        }
        this.mTabHost.startAnimation(this.mHideAnimation);
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.getStringExtra("key_novel_title");
        this.mChaptersLoaded = false;
        loadDetailPage(intent);
    }

    /**
     * Builds the detail URL from the key_request_url, key_request_method and key_request_postdata
     * extras. When the host isn't ready and a browser view exists, the browser shows error view 2
     * instead. With key_need_params true, the default, URL U and post data p become
     * appendCommonParams(U) + "&" + p + "&innovelwebview=1". A null mBrowserView also takes the
     * first branch, which then only builds the URL.
     */
    public final void loadDetailPage(Intent intent) {
        if (TransparentStyleHelper.isHostReady() || this.mBrowserView == null) {
            String url = intent.getStringExtra("key_request_url");
            String reqMethod = intent.getStringExtra("key_request_method");
            String postData = intent.getStringExtra("key_request_postdata");
            boolean needParams = intent.getBooleanExtra("key_need_params", true);
            // Kept for ExternalWebViewClient.onPageStarted, which reads the gid from it.
            mPostData = postData;
            if (needParams) {
                url = NovelUrlUtil.appendCommonParams(url);
                try {
                    url = url + "&" + postData;
                    url = url + "&innovelwebview=1";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            JSONObject webViewParams = new JSONObject();
            try {
                webViewParams.put("url", url);
                webViewParams.put("method", reqMethod);
                webViewParams.put("postData", postData);
                webViewParams.put("needParams", needParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            webViewParams.toString();
            if (this.mBrowserView != null) {
                this.mBrowserView.prepareLoad();
                // TextUtils.equals is case-sensitive, so only "post" sends the Base64-encoded post
                // data; "POST" or any other value loads by GET.
                if (TextUtils.equals("post", reqMethod)) {
                    this.mBrowserView.postUrl(url, AdStatsReporter.encodeBytes(postData, "BASE64"));
                } else {
                    this.mBrowserView.loadUrl(url);
                }
            }
        } else {
            this.mBrowserView.showErrorView(2);
        }
    }

    /**
     * Handles entries coming from the shelf. When fromaction is exactly "feednovelna_shelf" and
     * the gid is valid, a locally stored book opens straight in the reader with a BookInfo built
     * from its saved progress and last read info. The activity finishes whether or not the book
     * was found. An invalid gid leaves the activity running.
     */
    public final void handleFromAction(JSONObject postJsonObject) {
        if ("feednovelna_shelf".equals(postJsonObject.optString("fromaction"))) {
            long gid = postJsonObject.optLong("gid");
            if (NovelItemBase.isValidGid(gid)) {
                NovelItemBase sItem = NovelBookDataManager.getInstance().getBookByGid(String.valueOf(gid));
                if (sItem instanceof LocalBookItem) {
                    LocalBookItem mLoadItem = (LocalBookItem) sItem;
                    String bookName = NameFormatter.format(mLoadItem.bookName);
                    // stat carries author, cover image, content source and the current from value
                    // as extra JSON for the reader.
                    JSONObject stat = new JSONObject();
                    try {
                        stat.put("author", mLoadItem.author);
                        stat.put("image", mLoadItem.coverUrl);
                        stat.put("cpsrc", mLoadItem.cpSource);
                        stat.put("from", NovelUbcHelper.getFrom());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BookInfo tBookInfo = new BookInfo(String.valueOf(mLoadItem.gid), bookName, 1, mLoadItem.getCurrentChapter(), -1, "", mLoadItem.progress.floatValue(), mLoadItem.lastReadInfo, stat.toString());
                    ReaderLauncher.getInstance().openBook(this.mAppContext, tBookInfo, false);
                }
                finish();
            }
        }
    }

    /**
     * Switches the chapter panel between loading (1), loaded (0) and failed (2). Messages are
     * dropped when the activity is gone, when mPanelReady is false or when mTabHost is null. Codes
     * 1 and 2 break out of the switch to hide mTabRoot; code 0 returns early and leaves it
     * visible, and unknown codes return without any change.
     */
    public static class MainHandler extends Handler {
        public WeakReference<DiscoveryNovelDetailActivity> activityRef;

        public MainHandler(DiscoveryNovelDetailActivity mRetTabActivity) {
            this.activityRef = new WeakReference<>(mRetTabActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.activityRef != null) {
                DiscoveryNovelDetailActivity tActivity = this.activityRef.get();
                if (tActivity != null && tActivity.mPanelReady) {
                    FrameLayout tabHost = tActivity.mTabHost;
                    if (tabHost != null) {
                        switch (msg.what) {
                            case 0:
                                // The panel is shown with mShowAnimation only when it isn't
                                // already visible, so repeated messages don't restart the
                                // animation.
                                if (tabHost.getVisibility() != View.VISIBLE) {
                                    tActivity.mTabHost.clearAnimation();
                                    tActivity.mTabHost.startAnimation(tActivity.mShowAnimation);
                                    tActivity.mTabHost.setVisibility(View.VISIBLE);
                                }
                                tActivity.mLoadingView.setVisibility(View.GONE);
                                tActivity.mChapterContainer.setVisibility(View.VISIBLE);
                                tActivity.mTabRoot.setVisibility(View.VISIBLE);
                                tActivity.mLoadFailedView.setVisibility(View.GONE);
                                BookInfo bookInfo = tActivity.mBookInfo;
                                int tIndex;
                                if (bookInfo != null) {
                                    tIndex = bookInfo.chapterIndex;
                                } else {
                                    tIndex = 0;
                                }
                                // A negative chapterIndex is clamped to 0, and a missing book also
                                // gives 0.
                                if (tIndex < 0) {
                                    tIndex = 0;
                                }
                                // The list scrolls to three rows above the current chapter. For
                                // example, index 10 scrolls to row 7 so the current chapter sits a
                                // few rows below the top, while indices 0 to 3 scroll to
                                // themselves.
                                int mViewIndex = tIndex > 3 ? tIndex - 3 : tIndex;
                                tActivity.mChapterAdapter.currentIndex = tIndex;
                                tActivity.mChapterAdapter.chapters = tActivity.mChapters;
                                DetailChapterAdapter detailChapterAdapter = tActivity.mChapterAdapter;
                                boolean z;
                                // A freeFlag of exactly "1" hides the pay tags; any other value,
                                // or no book at all, shows them.
                                if (bookInfo != null && TextUtils.equals("1", bookInfo.freeFlag)) {
                                    z = false;
                                } else {
                                    z = true;
                                }
                                detailChapterAdapter.showPayTag = z;
                                tActivity.mChapterAdapter.notifyDataSetChanged();
                                // ChapterSelectionTask is posted to the list rather than run
                                // inline, carrying the adjusted row mViewIndex.
                                tActivity.mChapterListView.post(new ChapterSelectionTask(tActivity, mViewIndex));
                                List<ChapterInfo> chapters = tActivity.mChapters;
                                int chapterCount = chapters != null ? chapters.size() : 0;
                                // The header shows the chapter count formatted by NumberFormatter,
                                // or 0 when the list is null.
                                tActivity.mChapterSizeView.setText(tActivity.getString(R.string.bdreader_interface_pager_chapter_size, NumberFormatter.format(chapterCount, "")));
                                return;
                            case 1:
                                if (tabHost.getVisibility() != View.VISIBLE) {
                                    tActivity.mTabHost.clearAnimation();
                                    tActivity.mTabHost.startAnimation(tActivity.mShowAnimation);
                                    tActivity.mTabHost.setVisibility(View.VISIBLE);
                                }
                                tActivity.mLoadingView.setVisibility(View.VISIBLE);
                                tActivity.mLoadFailedView.setVisibility(View.GONE);
                                tActivity.mChapterContainer.setVisibility(View.GONE);
                                break;
                            case 2:
                                tActivity.mLoadingView.setVisibility(View.GONE);
                                tActivity.mChapterContainer.setVisibility(View.GONE);
                                tActivity.mLoadFailedView.setVisibility(View.VISIBLE);
                                break;
                            default:
                                return;
                        }
                        // Reached only by codes 1 and 2.
                        tActivity.mTabRoot.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Handles only code 3. A BookMarkList in obj replaces mBookMarks, and the adapter is refreshed
     * with mBookMarks either way, so a message without a list just redraws the previous bookmarks.
     * Other codes are ignored.
     */
    public static class BookMarkHandler extends Handler {
        public WeakReference<DiscoveryNovelDetailActivity> activityRef;

        public BookMarkHandler(DiscoveryNovelDetailActivity mRetTabActivity) {
            this.activityRef = new WeakReference<>(mRetTabActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.activityRef != null) {
                DiscoveryNovelDetailActivity tActivity = this.activityRef.get();
                if (tActivity != null) {
                    switch (msg.what) {
                        case 3:
                            if (msg.obj instanceof BookMarkList) {
                                tActivity.mBookMarks = (BookMarkList) msg.obj;
                            }
                            tActivity.mBookMarkAdapter.bookMarks = tActivity.mBookMarks;
                            tActivity.mBookMarkAdapter.notifyDataSetChanged();
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }

    /**
     * Pushes read state to the page by calling Bdbox.android.novel.updateReadInfo with a JSON
     * string. The flags become "1" or "0", the gid is sent as a string, and currentChapter is
     * added only when non-empty. For gid 42, followed and not read, the argument holds gid "42",
     * follow "1" and read "0". Backslashes are doubled before quotes are escaped, so the backslash
     * placed in front of a quote isn't doubled again. On a JSONException the call goes out with an
     * empty argument.
     */
    public final void updateReadInfoJs(long gid, boolean isfollow, boolean isRead, String currentChapterId) {
        StringBuffer scriptStr = new StringBuffer();
        String isReadStr = "1";
        String isFollowStr = isfollow ? "1" : "0";
        if (!isRead) {
            isReadStr = "0";
        }
        scriptStr.append("javascript:").append("Bdbox.android.novel.updateReadInfo('");
        try {
            JSONObject detailInfo = new JSONObject();
            detailInfo.put("gid", String.valueOf(gid));
            detailInfo.put("follow", isFollowStr);
            detailInfo.put("read", isReadStr);
            if (!TextUtils.isEmpty(currentChapterId)) {
                detailInfo.put("currentChapter", currentChapterId);
            }
            // Escaped so the JSON text stays intact inside the single-quoted script argument
            scriptStr.append(detailInfo.toString().replace("\\", "\\\\").replace("'", "\\'"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        scriptStr.append("')");
        if (this.mWebViewWrapper != null) {
            this.mWebViewWrapper.loadJavaScript(scriptStr.toString());
        }
    }

    /**
     * Schedules a ReadInfoTask 300 ms later on the web view, carrying the bridge's page name and
     * the given status ("show" from onResume, "hide" from onPause). Nothing is scheduled when
     * there is no page name, holder or web view.
     */
    public final void notifyPageVisibility(String status) {
        String tabName = this.mJsBridge.pageName;
        if (!((this.mWebViewWrapper == null) || (this.mWebViewWrapper.getWebViewHolder() == null))) {
            if (!TextUtils.isEmpty(tabName)) {
                WebViewHolder webViewHolder = this.mWebViewWrapper.getWebViewHolder();
                ReadInfoTask readInfoTask = new ReadInfoTask(this, tabName, status);
                WebView webView = webViewHolder.webView;
                if (webView != null) {
                    webView.postDelayed(readInfoTask, 300L);
                }
            }
        }
    }

    /**
     * An inner class, so onPageStarted can read the enclosing activity's mPostData.
     */
    public class ExternalWebViewClient extends BaseWebViewClient {
        public ExternalWebViewClient(Activity activity) {
            super(activity);
        }

        @Override
        public boolean shouldOverrideUrl(WebViewHolder view, String url) {
            WebView webView = view.webView;
            if (webView != null) {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebViewHolder view, String url) {
            // After each page finishes, the inject script from WebViewUtil runs as a javascript:
            // URL when it is non-empty.
            String callJs = WebViewUtil.buildInjectScript(activity, 1);
            if (!TextUtils.isEmpty(callJs)) {
                view.loadUrl("javascript:" + callJs);
            }
        }

        @Override
        public void onPageStarted(WebViewHolder view, String url, Bitmap favicon) {
            // Preloads the catalog of the book named in mPostData as soon as a page starts
            // loading. The regex finds text such as "gid":"4315", with only digits inside the
            // quotes. substring(7, length - 1) drops the 7-character "gid":" prefix and the
            // closing quote, so that 12-character match gives 4315. Books found locally keep their
            // catalogFrom and others use 2; any exception is swallowed.
            String postData;
            if (!TextUtils.isEmpty(DiscoveryNovelDetailActivity.this.mPostData)) {
                Matcher matcher = Pattern.compile("\"gid\":\"[0-9]*\"").matcher(DiscoveryNovelDetailActivity.this.mPostData);
                if (matcher.find()) {
                    postData = matcher.group(0);
                } else {
                    postData = null;
                }
                if (!TextUtils.isEmpty(postData)) {
                    try {
                        String mPostData = postData.substring(7, postData.length() - 1);
                        NovelItemBase sItem = NovelBookDataManager.getInstance().getBookById(AdLinkOpener.toLong(mPostData));
                        int catalogFrom = sItem != null ? sItem.catalogFrom : 2;
                        DataServiceCallbackImpl.schedulePreload(AdLinkOpener.toLong(mPostData), catalogFrom, "preload", 0L, null);
                    } catch (Exception e) {
                        int logLevel = PerfStats.sLogLevel;
                    }
                }
            }
        }
    }

    /**
     * Stores the detail data, shows the main content and chooses the button row. With a
     * removeAdButton, the three-button row (add to shelf, start reading, remove ads) is shown and
     * the two-button row hidden; otherwise it is the reverse. Each sub-view gets its listener
     * before its data, and a null detailData only clears mDetailData.
     */
    public void bindDetailData(DetailData detailData) {
        this.mDetailData = detailData;
        if (detailData != null) {
            LinearLayout mainContent = this.mMainContent;
            if (mainContent != null) {
                mainContent.setVisibility(View.VISIBLE);
            }
            if (detailData.removeAdButton != null) {
                if (!(this.mTwoButtonHolder == null || this.mTwoButtonHolder.getView() == null)) {
                    this.mTwoButtonHolder.getView().setVisibility(View.GONE);
                }
                if (this.mThreeButtonHolder != null && this.mThreeButtonHolder.getView() != null) {
                    this.mThreeButtonHolder.getView().setVisibility(View.VISIBLE);
                    if (this.mThreeButtonHolder.getView() instanceof NovelBookDetailBtn3View) {
                        NovelBookDetailBtn3View btn3View = (NovelBookDetailBtn3View) this.mThreeButtonHolder.getView();
                        ShelfListener listener = sShelfListener;
                        NovelBookDetailAddToShelfViewLarge detailBookShelfLarge = btn3View.addToShelfView;
                        if (detailBookShelfLarge != null) {
                            // The listener is set before bindData on each sub-view.
                            detailBookShelfLarge.setListener(new AddShelfListener(listener));
                            btn3View.addToShelfView.bindData(detailData);
                        }
                        NovelBookDetailStartReadViewLarge detailBookReadLarge = btn3View.startReadView;
                        if (detailBookReadLarge != null) {
                            detailBookReadLarge.setListener(new StartReadListener());
                            btn3View.startReadView.bindData(detailData);
                        }
                        NovelBookDetailRemoveAdViewSmall detailBtnRemoveAdsBtn = btn3View.removeAdView;
                        if (detailBtnRemoveAdsBtn != null) {
                            detailBtnRemoveAdsBtn.setListener(new RemoveAdListener());
                            NovelBookDetailRemoveAdViewSmall removeAdView = btn3View.removeAdView;
                            ButtonData removeAdData = detailData.removeAdButton;
                            if (removeAdData != null) {
                                TextView removeAdText = removeAdView.textView;
                                if (removeAdText != null) {
                                    removeAdText.setText(removeAdData.text);
                                }
                                // ButtonLayoutTask is posted on the remove-ad view with the detail
                                // data instead of running inline.
                                removeAdView.post(new ButtonLayoutTask(removeAdView, detailData));
                                // The exposure of the button is reported only once.
                                if (!removeAdView.hasReportedShow) {
                                    removeAdView.hasReportedShow = true;
                                    NovelBookDetailRemoveAdViewSmall.OnRemoveAdListener removeAdListener = removeAdView.listener;
                                    if (removeAdListener != null) {
                                        RemoveAdListener detailRemoveAdListener = (RemoveAdListener) removeAdListener;
                                        ButtonData showData = detailData.removeAdButton;
                                        if (showData != null) {
                                            // Type "2" reports a detail_tts show with the
                                            // from-action taken from the read button's extJson and
                                            // the read button's gid. Any failure here, including
                                            // bad JSON or a missing read button, is swallowed.
                                            // Other types report detail_adfree with the remove-ad
                                            // button's own page and gid.
                                            if ("2".equals(showData.type)) {
                                                try {
                                                    String fromAction = new JSONObject(detailData.readButton.extJson).optString("fromaction");
                                                    TtsStatsManager statsManager = TtsStatsManager.getInstance();
                                                    String bookGid = detailData.readButton.gid;
                                                    Objects.requireNonNull(statsManager);
                                                    AdStatsReporter.reportEvent("novel", "show", "detail", "detail_tts", fromAction, bookGid, true, null);
                                                } catch (Exception e) {
                                                }
                                            } else {
                                                ButtonData adFreeData = detailData.removeAdButton;
                                                AdStatsReporter.reportEvent(adFreeData.page, "show", "detail", "detail_adfree", detailData.fromAction, adFreeData.gid, detailData.needUpload, detailData.extParams);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                if (this.mThreeButtonHolder != null && this.mThreeButtonHolder.getView() != null) {
                    this.mThreeButtonHolder.getView().setVisibility(View.GONE);
                }
                if (this.mTwoButtonHolder != null && this.mTwoButtonHolder.getView() != null) {
                    this.mTwoButtonHolder.getView().setVisibility(View.VISIBLE);
                    // Two layouts are handled. NovelBookDetailBtn2View binds the plain start-read
                    // view. NovelBookDetailBtn2ExitTopView also sets the read text, the tag view
                    // and a one-time exposure report.
                    if (this.mTwoButtonHolder.getView() instanceof NovelBookDetailBtn2View) {
                        NovelBookDetailBtn2View view = (NovelBookDetailBtn2View) this.mTwoButtonHolder.getView();
                        ShelfListener listener2 = sShelfListener;
                        NovelBookDetailAddToShelfViewLarge detailBookShelfLarge2 = view.addToShelfView;
                        if (detailBookShelfLarge2 != null) {
                            detailBookShelfLarge2.setListener(new AddShelfListener(listener2));
                            view.addToShelfView.bindData(detailData);
                        }
                        NovelBookDetailStartReadViewLarge detailBookReadLarge2 = view.startReadView;
                        if (detailBookReadLarge2 != null) {
                            detailBookReadLarge2.setListener(new StartReadListener());
                            view.startReadView.bindData(detailData);
                        }
                    }
                    if (this.mTwoButtonHolder.getView() instanceof NovelBookDetailBtn2ExitTopView) {
                        NovelBookDetailBtn2ExitTopView view = (NovelBookDetailBtn2ExitTopView) this.mTwoButtonHolder.getView();
                        ShelfListener listener3 = sShelfListener;
                        NovelBookDetailAddToShelfViewLarge detailBookShelfLarge3 = view.addToShelfView;
                        if (detailBookShelfLarge3 != null) {
                            detailBookShelfLarge3.setListener(new AddShelfListener(listener3));
                            view.addToShelfView.bindData(detailData);
                        }
                        NovelBookDetailStartReadViewLargeExitTop detailBookReadLarge3 = view.startReadView;
                        if (detailBookReadLarge3 != null) {
                            detailBookReadLarge3.setListener(new StartReadExitTopListener());
                            NovelBookDetailStartReadViewLargeExitTop exitTopView = view.startReadView;
                            ButtonData readData = detailData.readButton;
                            if (readData != null) {
                                TextView readText = exitTopView.textView;
                                if (readText != null) {
                                    readText.setText(readData.text);
                                }
                                View tagView = exitTopView.tagView;
                                if (tagView != null) {
                                    // The tag view is shown only when the read button's showTag is
                                    // true.
                                    tagView.setVisibility(!detailData.readButton.showTag ? View.GONE : View.VISIBLE);
                                }
                                // ButtonLayoutTask is posted on the exit-top read view with the
                                // detail data.
                                exitTopView.post(new ButtonLayoutTask(exitTopView, detailData));
                                // The exposure of the button is reported only once.
                                if (!exitTopView.hasReportedShow) {
                                    exitTopView.hasReportedShow = true;
                                    NovelBookDetailStartReadViewLargeExitTop.OnStartReadListener startReadListener = exitTopView.listener;
                                    if (startReadListener != null) {
                                        StartReadExitTopListener exitTopListener = (StartReadExitTopListener) startReadListener;
                                        ButtonData showData = detailData.readButton;
                                        if (showData != null) {
                                            // Reports the detail_read show with the read button's
                                            // page and gid plus the detail's from-action, upload
                                            // flag and extra params.
                                            AdStatsReporter.reportEvent(showData.page, "show", "detail", "detail_read", detailData.fromAction, showData.gid, detailData.needUpload, detailData.extParams);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
