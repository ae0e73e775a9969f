/*
 * Runs the novel shelf tab: it builds a pull-to-refresh RecyclerView with a themed background, a
 * list header and an empty-shelf layout, then reloads shelf rows from the local database on a
 * background task each time the page is shown. Load results come back to ShelfMessageHandler,
 * which chains a work-thread load step and a UI refresh step. While books are downloading,
 * OfflineDownloadThread polls the database every 500 ms and posts progress messages to
 * ProgressHandler, which patches adapter items and visible rows in place. onAttach registers the
 * receiver and event subscriptions, onCreateView builds views, and selection and page show and
 * hide start or stop polling and reporting; onDetach and onDestroy release it all. The static
 * isShelfActive flag is set by selection and cleared by unselection, detach and destroy, and gates
 * toasts, the economic dialog and several statistics.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.FooterLoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import bc.DelayedTask;

import be.ActivityStack;

import bi.NovelSpHelper;

import res.ResourceUtil;

import ci.ShelfEconomicData;

import d0.ShelfRefreshHelper;

import dp.AdLinkOpener;
import dp.OfflineStatusUtil;
import dp.ReaderLauncher;
import dp.ShelfAddConfirmClickListener;
import dp.ShelfBookAdder;
import dp.ShelfBookClickHandler;

import fg.NewUserTaskInfo;
import fg.ShelfFlags;

import fp.DownloadBookItem;
import fp.LocalBookItem;
import fp.LocalConchFavorite;
import fp.LocalWowReaderData;
import fp.NovelItemBase;
import fp.ShelfLoadResult;
import fp.VipChargeRegistry;

import g.LoadFeedsTask;

import gk.AdStatsReporter;

import hk.BookShelfEconomicDialog;

import hn.PrivilegeListener;

import ig.NewUserTaskManager;
import ig.ShareInfo;

import im.ShelfPresenter;

import io.UrlUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import jm.ShelfPullRefreshView;

import kc.ShelfSyncHelper;

import ko.ThemeChangeListener;

import l9.NovelUtils;

import lo.DialogDismissHandler;

import shelf.ShelfMenuItem;
import shelfstats.ShelfStatsFlag;

import mf.ConfirmStatistics;
import mf.PerfStats;
import mf.ShelfBookItem;

import mm.ShelfBookView;

import mp.BookInfoRequestTask;
import readflow.ReadingSessionInfo;
import mp.ShelfSyncListener;

import nm.ShelfAdapter;

import novel.common.ui.widget.toast.impl.NovelToast;

import of.NovelBookDataManager;

import appcontext.AppContextHolder;

import op.NumberTextUtils;
import op.ShelfRefreshEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

import p2.ShelfAdProvider;

import q9.BookmarkUtils;

import qf.BookInfoCallback;
import qf.ShelfPresenterCallback;

import rm.BaseShelfAdapter;
import rm.ShelfAdapterHelper;

import sb.BackClickHandler;

import sf.ShelfManager;
import sf.ShelfMenuListener;
import sf.TabController;

import tb.NovelUbcHelper;

import tf.DouYinVideoHandler;
import tf.ReadableCheckCallback;
import tf.ShelfDialogHelper;
import tf.ShelfGroupItem;
import tf.ShelfItem;
import tf.ShelfUiRefreshTask;

import uf.NoBookEntryClickListener;
import uf.ShelfDataLoadTask;
import uf.ShelfRequestCallback;
import uf.ShelfTabRunnable;

import up.ShelfSyncTask;

import vb.ShelfModeEventHandler;

import vf.RecommendTabFragment;
import vf.TabSwitchEvent;

import vm.AdUtils;

import vp.BaseRequestTask;
import vp.RequestCallback;
import vp.TransparentStyleHelper;

import we.TaskChain;
import we.ThreadType;

import wf.ClickDebounceUtils;

import wn.ChainTask;

import theme.NightMode;

import yh.ShelfModeEvent;
import yh.ShelfRefreshEvent;

import readerapi.BookInfo;

import yn.BookNameUtils;

import za.CountdownSettings;
import za.ShelfRecommendClickListener;

import zc.BaseFragment;
import zc.FragmentHost;

import zh.AdState;
import zh.ShelfAdManager;

/**
 * 书架tab页
 */
public class NovelBookShelfTab extends NovelTab implements ShelfMenuListener,
        NovelBaseShelfItemView.OnItemActionListener, View.OnClickListener,
        ShelfPullRefreshView.Callback, ThemeChangeListener, NovelShelfListHeadView.OnAreaClickListener {

    /**
     * Reset to -1 in onCreateView; onPageShow reruns the download and pull-state setup only when
     * this is positive and more than 1000 ms in the past.
     */
    public static long lastRefreshTime = -1L;
    /**
     * True while the tab is selected; onUnselected, onDetach and onDestroy clear it. Several
     * handlers read it on the main thread, and it is volatile so every thread sees the latest
     * write.
     */
    public static volatile boolean isShelfActive;
    public static volatile long lastUpdateTime;
    /** Read and written by the novel home, which keeps it while it is open. */
    public static boolean needRefresh;
    /** When the floating guide last closed. */
    public static long lastGuideFinishTime;

    /**
     * Lives inside the empty-shelf layout; refreshHeadView binds entrance data to it only while
     * that layout is visible.
     */
    public NovelShelfListHeadView noBookHeadView;
    /**
     * Added to the presenter's header list as the first row of the shelf list; it receives
     * entrance data whenever the empty layout is not visible.
     */
    public NovelShelfListHeadView shelfHeadView;

    //书籍下载
    public OfflineDownloadThread downloadThread;

    /**
     * Set after registerReceiver in onAttach and cleared on unregister in onDestroy.
     * unregisterReceiver throws for a receiver that is not registered, so this flag keeps the call
     * to a single time.
     */
    public boolean isReceiverRegistered;

    /**
     * Flow recorder started with id "16" in onSelected; finishFlowTask writes its value, ends it
     * and nulls it, so a second hide or unselect does nothing.
     */
    public PrivilegeListener privilegeListener;

    /**
     * True between onPageShow and onPageHide; onSelected uses it to decide whether page exposure
     * and login-guide exposure get reported.
     */
    public boolean isPageShown;

    public String lastKey;

    //顶部换肤的背景
    public NovelContainerImageView shelfBackground;

    /**
     * Created once and reused, so onCreateView can remove it before adding it again without
     * stacking duplicate listeners on the RecyclerView.
     */
    public ShelfScrollListener scrollListener;

    /**
     * Created lazily in setShelfMode and kept across mode switches; the same container is handed
     * to the adapter helper and to the ad provider in onPageShow.
     */
    public ViewGroup adContainer;

    /**
     * Owns the RecyclerView; pull-up loading is turned off at creation, and pull-down refresh is
     * also kept disabled by disablePullRefresh.
     */
    public ShelfPullRefreshView pullRefreshView;
    public FrameLayout rootLayout;

    public LinearLayout cloudSyncGuide;
    public View cloudSyncLayout;

    /**
     * The refreshable view taken from pullRefreshView; it must be assigned before setShelfMode,
     * which returns early while it is null.
     */
    public RecyclerView recyclerView;
    /**
     * Mirrors shelfPresenter.currentAdapter and is re-read after every switchMode, since the
     * presenter swaps between list and grid adapters.
     */
    public ShelfAdapter shelfAdapter;
    public ShelfPresenter shelfPresenter;

    /**
     * Built with the argument 7 in onCreateView; the failure branch of ProgressHandler only
     * requires it to be non-null.
     */
    public ShelfRefreshHelper refreshHelper;
    public Context appContext;

    /**
     * 无书籍布局
     */
    public LinearLayout noBookLayout;
    public ImageView noBookIcon;
    public TextView noBookText;
    public TextView followText;

    public TextView boyLoveText;
    public TextView girlLoveText;
    public TextView newRankText;
    public TextView categoryTopText;

    public BdBaseImageView maleIcon;
    public BdBaseImageView femaleIcon;
    public BdBaseImageView rankIcon;
    public BdBaseImageView sortIcon;

    /**
     * Set by onPageShow when the shelf is not active and cleared by onSelected.
     */
    public boolean pendingRefresh = false;
    /**
     * Keyed by book gid with the book's chapter index as value; collectShelfItems rebuilds it from
     * the local and download lists before each sync.
     */
    public HashMap<Long, Long> bookGroupIds = new HashMap<>();
    /**
     * Turned on at the end of onCreateView; onSelected and onUnselected do nothing beyond their
     * first steps until it is true.
     */
    public boolean isViewCreated = false;
    /**
     * Written only by the download thread to remember how many items the previous poll counted, so
     * a change in that count can trigger a reload.
     */
    public int lastItemCount = 0;
    /**
     * Makes the shelf-recommend exposure report happen at most once per tab instance, even when
     * the recommend list was empty.
     */
    public boolean isRecommendReported = false;

    /**
     * Receives load results and header refresh requests; a Handler built with no Looper argument
     * binds to the Looper of the thread that constructs the tab.
     */
    public Handler messageHandler = new ShelfMessageHandler(this);

    /**
     * Starts at -1 so the first onThemeChanged, with mode 0 or 1, never matches and always applies
     * colors.
     */
    public int nightModeState = -1;

    /**
     * Target of the download thread's messages; because it is bound to the constructing thread's
     * Looper, UI updates in handleMessage run there and not on the worker.
     */
    public Handler progressHandler = new ProgressHandler(this);

    /**
     * Registered in onAttach for the novel download BEGIN and download COMPLETE actions; only
     * BEGIN causes any work here.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // A new download starting reloads shelf rows from the database and restarts polling
            // when ShelfManager says a download check is needed.
            if ("com.baidu.searchbox.download.novel.BEGIN".equals(action)) {
                NovelBookShelfTab tab = NovelBookShelfTab.this;
                boolean active = isShelfActive;
                tab.loadFeedsFromDb();
                NovelBookShelfTab.this.startDownloadIfNeeded();
            }
        }
    };

    static {
        int debug = AppContextHolder.DEBUG;
        isShelfActive = false;
        lastUpdateTime = 0L;
    }

    public NovelBookShelfTab(Context context) {
        super(context);
    }

    /**
     * Moves the host tab bar to index 1 when the tab lives in NovelHomeActivity and its
     * tabController exists; otherwise nothing happens. The fragment lookup afterwards only checks
     * that a found RecommendTabFragment is non-null.
     */
    public static void switchToRecommendTab(NovelBookShelfTab tab, TabSwitchEvent event) {
        Objects.requireNonNull(tab);
        Context hostContext = tab.context;
        if (hostContext instanceof NovelHomeActivity) {
            NovelHomeActivity activity = (NovelHomeActivity) hostContext;
            TabController controller = activity.tabController;
            if (controller != null) {
                controller.getTabHost().setCurrentTab(1);
                FragmentHost host = activity.getFragmentHost();
                if (host == null) {
                    int tabIndex = RecommendTabFragment.TAB_INDEX;
                } else {
                    BaseFragment fragment = host.fragmentManager.findFragmentByTag("recom");
                    if (fragment instanceof RecommendTabFragment) {
                        Objects.requireNonNull((RecommendTabFragment) fragment);
                    } else {
                        int tabIndex = RecommendTabFragment.TAB_INDEX;
                    }
                }
            }
        }
    }

    /**
     * Ends a refresh cycle: it may show lastUpdateTs as a toast, completes the pull view with the
     * success flag and restyles the header result tip. Returns at once when onCreateView has not
     * built the pull view.
     */
    public static void onRefreshResult(NovelBookShelfTab tab, boolean isSuccess, String lastUpdateTs) {
        ShelfPullRefreshView refreshView = tab.pullRefreshView;
        if (refreshView == null) {
            return;
        }

        // The toast appears only when the refresh did not come from a user pull, the shelf is
        // active, the user id is valid and there is text; a null or empty lastUpdateTs shows
        // nothing.
        if (!refreshView.isPullRefreshing() && isShelfActive && NovelUtils.isValidUser(AdLinkOpener.getUserId())
                && !TextUtils.isEmpty(lastUpdateTs)) {
            NovelToast.ofText(tab.appContext, lastUpdateTs).show(false);
        }
        tab.pullRefreshView.onRefreshComplete(isSuccess, lastUpdateTs);

        // The result tip is restyled on each call so its background, text color and 11 dp icon
        // follow the current resources; it is skipped when the tab has no context.
        FrameLayout header = tab.pullRefreshView.getHeaderLoadingLayout();
        if (header != null) {
            HeaderRefreshIndicator tv = (HeaderRefreshIndicator) header.findViewById(R.id.refresh_over_tip);
            if (tv != null) {
                if (tab.context != null) {
                    tv.setBackground(tab.context.getResources().
                            getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
                    tv.setTextColor(ResourceUtil.getColor(R.color.feed_header_refresh_result_text_color));
                    Drawable drawable = tab.context.getResources().
                            getDrawable(R.drawable.feed_header_refresh_result);
                    tv.setIconDrawable(drawable, 0, NovelUtils.dp2px(11.0F), NovelUtils.dp2px(11.0F));
                }
            }
        }
    }

    /**
     * Returns null when count is zero or negative; for count 3 it formats the novel_have_update
     * string with 3.
     */
    public static String getUpdateTipText(NovelBookShelfTab tab, int count) {
        Objects.requireNonNull(tab);
        String tipTxt = null;
        if (count > 0) {
            tipTxt = String.format(tab.context.getResources().getString(R.string.novel_have_update), count);
        }
        return tipTxt;
    }

    /**
     * 重置书架样式
     *
     * @param shelfStyle
     */
    public final void setShelfMode(int shelfStyle) {
        // On the first call it creates the presenter, wires this tab as item and shelf listener
        // and as data callback owner, and reports the mode once. Each call then switches mode and
        // re-points shelfAdapter and the ad container. Nothing happens while recyclerView is null.
        RecyclerView listView = recyclerView;
        if (listView == null) {
            return;
        }
        if (shelfPresenter == null) {
            ShelfPresenter presenter = new ShelfPresenter(context, listView);
            shelfPresenter = presenter;
            presenter.itemListener = this;
            ShelfAdapter listAdapter = presenter.listAdapter;
            if (listAdapter != null) {
                ShelfAdapterHelper helper = listAdapter.helper;
                if (helper != null) {
                    helper.shelfListener = this;
                }
            }
            presenter.setDataCallback(new ShelfPresenterCallback(this, 1));

            // Style 1 is reported as "sudoku" and any other value as "list"; the stored default 2
            // therefore reports "list".
            boolean isSudoku = 1 == shelfStyle;
            AdStatsReporter.ubcEvent(
                    getStatPage(),
                    "show",
                    "shelf_mode", isSudoku ? "sudoku" : "list", null, null, null);
        }

        ShelfPresenter presenter = shelfPresenter;
        if (presenter != null) {
            // switchMode replaces currentAdapter, so shelfAdapter has to be re-read right after it
            // or the tab would keep driving the old adapter.
            presenter.switchMode(shelfStyle);
            ShelfAdapter adapter = shelfPresenter.currentAdapter;
            shelfAdapter = adapter;
            if (adapter != null) {
                // One ad container is reused for both modes and attached to whichever adapter
                // helper is current.
                if (adContainer == null) {
                    adContainer = new NovelLinearBookShelfLianmengADContainer(context);
                }
                ViewGroup group = this.adContainer;
                ShelfAdapterHelper helper = adapter.helper;
                if (helper != null) {
                    helper.adContainer = group;
                }
            }
        }
    }

    /**
     * Binds ShelfManager's entrance data to the visible head view, then updates the cloud-sync
     * guide, the pull state and the home menu red dot. It needs the head view, recycler and
     * adapter, and stops silently when there is no entrance data.
     */
    public final void refreshHeadView(boolean forceRefresh) {
        if (shelfHeadView == null || recyclerView == null || shelfAdapter == null) {
            return;
        }

        int debug = PerfStats.DEBUG;

        VipChargeRegistry localEntranceData = ShelfManager.getInstance().getEntranceData(appContext);
        if (localEntranceData == null) {
            return;
        }

        // While the empty-shelf layout is visible the list header is not on screen, so the data
        // goes to the head view inside the empty layout.
        if (noBookLayout != null && noBookLayout.getVisibility() == View.VISIBLE) {
            NovelShelfListHeadView headView = noBookHeadView;
            if (headView != null) {
                headView.bindData(localEntranceData, forceRefresh);
            }
        } else {
            NovelShelfListHeadView headView = shelfHeadView;
            if (headView != null) {
                headView.bindData(localEntranceData, forceRefresh);
            }
            boolean active = isShelfActive;
        }
        // update Cloud sync guide
        updateCloudSyncGuide();
        updatePullEnabled();

        if (context instanceof NovelHomeActivity) {
            ((NovelHomeActivity) context).showEditMenuRedDot();
        }
    }

    /**
     * 完成个人任务
     */
    public final void finishFlowTask() {
        // When a flow exists, its value is built from an empty string and recorded before end();
        // nulling the field makes repeated calls from hide, unselect and onPageHide harmless.
        PrivilegeListener listener = privilegeListener;
        if (listener != null) {
            if (listener.flow != null) {
                String token = listener.buildValue("");
                listener.flow.setValueWithDuration(token);
            }
            privilegeListener.end();
            privilegeListener = null;
        }
    }

    /**
     * Statistics page name: the home activity's static fromAction when hosted there, else "novel".
     */
    public final String getStatPage() {
        if (context instanceof NovelHomeActivity) {
            return NovelHomeActivity.fromAction;
        }
        return "novel";
    }

    /**
     * 拉取数据
     */
    public final void loadFeedsFromDb() {
        // Schedules LoadFeedsTask on a background thread named for the DB load; scheduling errors
        // are printed and swallowed, so a failed schedule leaves the shelf unchanged.
        int debug = ShelfAddConfirmClickListener.DEBUG;
        try {
            AdUtils.runOnThread(new LoadFeedsTask(this), "load_feeds_from_DB", 1, 0L);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Reads the gids of database rows with booktype 1 and contenttype 1, decides whether preset
     * books are needed, stores and shows the refresh time, then starts a server sync. With no
     * network it ends the pull refresh as failed before syncing.
     */
    public void requestShelfSync() {
        int debug = PerfStats.DEBUG;
        NovelBookDataManager dataManager = NovelBookDataManager.getInstance();
        Objects.requireNonNull(dataManager);
        ArrayList<Long> gidList = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dataManager.dbHelper.getReadableDatabase();
            // The query runs inside a read transaction; endTransaction in finally runs even when
            // rawQuery throws, leaving cursor null and the gid list empty.
            database.beginTransaction();
            cursor = database.rawQuery("select gid from searchboxdownload where booktype = ? AND contenttype = ? "
                            + dataManager.getExtraWhereClause(),
                    new String[]{String.valueOf(1), String.valueOf(1)});
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.endTransaction();
            }
        }
        try {
            // Copies every gid from the first row on; the cursor is closed in finally whether or
            // not reading throws, and read errors are swallowed.
            if (cursor != null && cursor.getCount() > 0) {
                int columnIndex = cursor.getColumnIndex("gid");
                cursor.moveToFirst();
                do {
                    gidList.add(cursor.getLong(columnIndex));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            AdStatsReporter.closeSafely(cursor);
        }
        // Presets are requested only with zero matching books and the one-time has_preset_novel
        // flag unset; for example one or two books give false, and zero books with the flag set
        // also give false.
        boolean needPreset;
        if (gidList.size() != 0) {
            if (gidList.size() == 1) {
                int singleBook = ShelfFlags.SINGLE_BOOK;
            }
            needPreset = false;
        } else if (!AppContextHolder.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                .getBoolean("has_preset_novel", false)) {
            needPreset = true;
        } else {
            needPreset = false;
        }
        // True when the stored shelf sync key is empty; the same value goes to the request
        // callback and to syncShelf.
        boolean noSyncKey = TextUtils.isEmpty(NovelSpHelper.getInstance("NOVEL_SP_BOOK_SHELF")
                .getString(AdStatsReporter.getShelfSyncKey(), ""));
        ShelfSyncListener syncListener = new ShelfSyncListener(this);
        ShelfRequestCallback requestCallback = new ShelfRequestCallback(this, noSyncKey, 1);
        long currentTimeMillis = System.currentTimeMillis();
        Integer timeFlag = ClickDebounceUtils.sTimeFlag;
        String refreshTime;
        // The shared SimpleDateFormat is created lazily and used under the class lock because
        // SimpleDateFormat is not thread-safe; the label uses the "MM-dd HH:mm" pattern in the
        // default locale.
        synchronized (ClickDebounceUtils.class) {
            if (0L == currentTimeMillis) {
                refreshTime = "";
            } else {
                if (ClickDebounceUtils.sRefreshTimeFormat == null) {
                    ClickDebounceUtils.sRefreshTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                }
                Date date = new Date(currentTimeMillis);
                refreshTime = ClickDebounceUtils.sRefreshTimeFormat.format(date);
            }
        }
        // The label is saved and applied to the pull view before the network check, so it changes
        // even when the sync is skipped.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getAppContext()).edit();
        editor.putString("novel_last_refresh_time", refreshTime);
        editor.apply();
        PullToRefreshBase refreshBase = pullRefreshView;
        if (refreshBase != null) {
            refreshBase.setLastUpdatedLabel(refreshTime);
        }
        // Offline: the pull view is completed as failed and no sync callback will run.
        if (!AdStatsReporter.isNetworkAvailable(appContext)) {
            pullRefreshView.onRefreshComplete(false, null);
            return;
        }
        ShelfSyncHelper.syncShelf(appContext, syncListener, (RequestCallback) requestCallback, needPreset, noSyncKey, "");
    }

    /**
     * Merges local and downloaded books into gid and chapter-index entries, rebuilds bookGroupIds,
     * starts ShelfSyncTask and then requestShelfSync. A gid present in both lists keeps the local
     * entry: local {1,2} and download {2,3} give entries 1, 2, 3, with book 2's chapter index
     * taken from the local list.
     */
    public final void collectShelfItems() {
        int debug = PerfStats.DEBUG;
        ArrayList<LocalBookItem> localBooks = NovelBookDataManager.getInstance().getLocalBooks();
        ArrayList<DownloadBookItem> downloadBooks = NovelBookDataManager.getInstance().getDownloadBooks();
        ArrayList<ShelfBookEntry> entries = new ArrayList<>();
        ArrayList<Long> localGids = new ArrayList<>();
        for (int i = 0; i < localBooks.size(); i++) {
            NovelItemBase book = localBooks.get(i);
            ShelfBookEntry entry = new ShelfBookEntry();
            entry.gid = book.gid;
            entry.chapterIndex = book.chapterIndex;
            entries.add(entry);
            localGids.add(book.gid);
        }
        for (int i = 0; i < downloadBooks.size(); i++) {
            NovelItemBase book = downloadBooks.get(i);
            // localGids holds Long values and contains() compares boxed longs by value, so
            // duplicate gids from the download list are skipped.
            if (!localGids.contains(book.gid)) {
                ShelfBookEntry entry = new ShelfBookEntry();
                entry.gid = book.gid;
                entry.chapterIndex = book.chapterIndex;
                entries.add(entry);
            }
        }
        long[] gids = new long[entries.size()];
        // The existing map is cleared in place when present so other holders of the same reference
        // see the rebuilt contents.
        HashMap<Long, Long> map = bookGroupIds;
        if (map != null) {
            map.clear();
        } else {
            bookGroupIds = new HashMap<>();
        }
        for (int i = 0; i < entries.size(); i++) {
            gids[i] = entries.get(i).gid;
            bookGroupIds.put(entries.get(i).gid, entries.get(i).chapterIndex);
        }
        int debugAgain = PerfStats.DEBUG;
        // The sync task's callback uses flag false and mode 0, unlike the flag and mode 1 callback
        // that requestShelfSync creates.
        BaseRequestTask task = new ShelfSyncTask();
        task.callback = new ShelfRequestCallback(this, false, 0);
        task.execute();
        requestShelfSync();
    }

    @Override
    @SuppressLint("PrivateResource")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int debug = ShelfAddConfirmClickListener.DEBUG;
        // Reset so the first onPageShow after a new view does not rerun the delayed setup that
        // onCreateView already queues.
        lastRefreshTime = -1L;

        appContext = context;

        (pullRefreshView = new ShelfPullRefreshView(context, this)).setPullLoadEnabled(false);
        // Pull refresh is disabled right after creation; the listener below runs only if something
        // re-enables pulling.
        disablePullRefresh();
        pullRefreshView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        // Offline pulls show a network toast, refresh the header and close the
                        // refresh as failed; online pulls report the action and start
                        // collectShelfItems.
                        Context ctx = appContext;
                        if (!TransparentStyleHelper.isNetworkConnected()) {
                            NovelToast.ofResource(
                                    appContext,
                                    R.string.novel_common_net_error).show(false);
                            refreshHeadView(false);
                            onRefreshResult(NovelBookShelfTab.this, false, null);
                        } else {
                            AdStatsReporter.ubcEvent(getStatPage(), "show", "shelf", "shuaxin", null, null, null);
                            collectShelfItems();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                    }
                });

        // The root stacks the themed background image under the pull view; ShelfScrollListener
        // translates that image as the list scrolls.
        rootLayout = new FrameLayout(context);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        shelfBackground = new NovelContainerImageView(context);
        // The background starts with height 0; its sizing is left to the head view, which receives
        // the image in its constructor.
        FrameLayout.LayoutParams contentLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        shelfBackground.setBackgroundColor(ResourceUtil.getColor(R.color.GC14));
        shelfBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        rootLayout.addView(shelfBackground, contentLayout);
        rootLayout.addView(pullRefreshView, lp);

        // Applies shared pull-view styling, then makes the footer's top divider visible when the
        // footer is a FooterLoadingLayout.
        AdStatsReporter.applyPullRefreshStyle(pullRefreshView);
        PullToRefreshBase refreshView = pullRefreshView;
        if (refreshView != null) {
            LoadingLayout loadingLayout = refreshView.getFooterLoadingLayout();
            if (loadingLayout instanceof FooterLoadingLayout) {
                View view = ((FooterLoadingLayout) loadingLayout).findViewById(R.id.top_divider);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
        LinearLayout refreshLayout = pullRefreshView;
        if (refreshLayout != null) {
            // Posted so ShelfTabRunnable mode 1 runs after the pull view is attached and laid out.
            refreshLayout.post(new ShelfTabRunnable(this, 1));
        }
        // Must precede setShelfMode, which needs a non-null recyclerView to build the presenter.
        recyclerView = pullRefreshView.getRefreshableView();

        //设置默认样式
        SharedPreferences shelfPreferences = NovelSpHelper.getInstance("NOVEL_SP_BOOK_SHELF").preferences;
        // Mode comes from the shelf preferences and falls back to 2 when they are missing or the
        // key is absent.
        setShelfMode(shelfPreferences == null ? 2 : shelfPreferences.getInt("key_book_shelf_mode", 2));

        // Inflated only once with attachToRoot false; later onCreateView calls reuse it until
        // onDestroy nulls it.
        if (noBookLayout == null) {
            noBookLayout = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.novel_bookshelf_no_book, pullRefreshView, false);
        }

        noBookIcon = (ImageView) noBookLayout.findViewById(R.id.icon_nobook);
        noBookText = (TextView) noBookLayout.findViewById(R.id.tv_nobook);
        followText = (TextView) noBookLayout.findViewById(R.id.novel_followyourheart);

        boyLoveText = (TextView) noBookLayout.findViewById(R.id.novel_boylove);
        girlLoveText = (TextView) noBookLayout.findViewById(R.id.novel_girllove);
        categoryTopText = (TextView) noBookLayout.findViewById(R.id.novel_categorytop);
        newRankText = (TextView) noBookLayout.findViewById(R.id.novel_newrank);

        LinearLayout buttonList = (LinearLayout) noBookLayout.findViewById(R.id.button_list);
        noBookHeadView = (NovelShelfListHeadView) noBookLayout.findViewById(R.id.novel_sign_in_root_container);

        maleIcon = (BdBaseImageView) noBookLayout.findViewById(R.id.icon_male);
        femaleIcon = (BdBaseImageView) noBookLayout.findViewById(R.id.icon_female);
        rankIcon = (BdBaseImageView) noBookLayout.findViewById(R.id.icon_rank);
        sortIcon = (BdBaseImageView) noBookLayout.findViewById(R.id.icon_sort);

        LinearLayout male = (LinearLayout) noBookLayout.findViewById(R.id.novel_male);
        // The four entry areas of the empty-shelf layout each get their own click listener; the
        // two NoBookEntryClickListener instances differ only by their integer argument.
        male.setOnClickListener(new NoBookEntryClickListener(this, 1));

        LinearLayout female = (LinearLayout) noBookLayout.findViewById(R.id.novel_female);
        female.setOnClickListener(new BackClickHandler(this));

        LinearLayout rank = (LinearLayout) noBookLayout.findViewById(R.id.novel_rank);
        rank.setOnClickListener(new ShelfRecommendClickListener(this));

        LinearLayout sort = (LinearLayout) noBookLayout.findViewById(R.id.novel_sort);
        sort.setOnClickListener(new NoBookEntryClickListener(this, 0));

        // The button list is always hidden here, leaving the entry areas and texts visible.
        buttonList.setVisibility(View.GONE);

        //清除空试图的parent
        try {
            // A view can have only one parent, so any parent left from an earlier view build is
            // cleared before the layout is handed to setEmptyView.
            if (noBookLayout != null) {
                ViewGroup parent = (ViewGroup) noBookLayout.getParent();
                if (parent != null) {
                    parent.removeView(noBookLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pullRefreshView.setEmptyView(noBookLayout);

        // The same empty view goes to the current, list and grid adapters, so switching mode later
        // keeps the empty state wired.
        if (shelfPresenter != null) {
            LinearLayout emptyView = noBookLayout;
            if (shelfPresenter.currentAdapter != null) {
                ShelfAdapterHelper helper = shelfPresenter.currentAdapter.helper;
                if (helper != null) {
                    helper.emptyView = emptyView;
                }
            }
            if (shelfPresenter.listAdapter != null) {
                ShelfAdapterHelper helper = shelfPresenter.listAdapter.helper;
                if (helper != null) {
                    helper.emptyView = emptyView;
                }
            }
            if (shelfPresenter.gridAdapter != null) {
                ShelfAdapterHelper helper = shelfPresenter.gridAdapter.helper;
                if (helper != null) {
                    helper.emptyView = emptyView;
                }
            }
        }

        //初始化头部
        shelfHeadView = new NovelShelfListHeadView(context,
                shelfBackground, pullRefreshView, getStatPage());
        // Area clicks on the header are routed back to this tab.
        shelfHeadView.setOnAreaClickListener(this);
        if (shelfPresenter != null) {//添加头部
            NovelShelfListHeadView headView = shelfHeadView;
            // The header list is created on demand and appended to; the current adapter's headers
            // are cleared and re-added so it shows the full list without duplicates from earlier
            // adds.
            if (shelfPresenter.headerViews == null) {
                shelfPresenter.headerViews = new ArrayList<>();
            }
            shelfPresenter.headerViews.add(headView);
            shelfPresenter.currentAdapter.clearHeaderViews();
            shelfPresenter.currentAdapter.addHeaderViews(shelfPresenter.headerViews);
        }
        // Attaches the adapter chosen by setShelfMode; a later mode switch goes through
        // setShelfMode again.
        recyclerView.setAdapter(shelfAdapter);

        if (scrollListener == null) {
            scrollListener = new ShelfScrollListener(this);
        }
        // Removing before adding keeps exactly one registration even when onCreateView runs again
        // with the same listener.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setVerticalFadingEdgeEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        appContext.getApplicationContext().getContentResolver();
        appContext.getPackageName();

        refreshHelper = new ShelfRefreshHelper(7);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        // The stored refresh timestamp is rewritten only when absent or older than 600000 ms (ten
        // minutes): stored five minutes ago it stays, eleven minutes ago it becomes now.
        long refreshedTime = sp.getLong("key_bookshelf_refreshed_time", 0L);
        if (refreshedTime == 0L || (System.currentTimeMillis() - refreshedTime > 600000L)) {
            long currentTime = System.currentTimeMillis();

            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("key_bookshelf_refreshed_time", currentTime);
            editor.apply();
        }

        // From here on onSelected and onUnselected do their full work.
        isViewCreated = true;

        if (pullRefreshView != null) {
            // Polling starts, the pull state is set and ShelfTabRunnable mode 0 is queued for one
            // second later; onPageShow repeats this sequence under its own time condition.
            startDownloadIfNeeded();
            updatePullEnabled();
            AdStatsReporter.postDelayed(new ShelfTabRunnable(this, 0), 1000L);
        }

        // Applies the current theme; the -1 initial state guarantees this first call is not
        // skipped.
        onThemeChanged(NightMode.isNightMode());
        return rootLayout;
    }

    @Override
    public void onMenuItemClick(ShelfMenuItem menuItem) {
        // Routing depends on enum ordinal order: 0 opens shelf edit, 3 adds a home shortcut, 4
        // opens group creation, and any other ordinal is ignored, so reordering that enum changes
        // behavior.
        int ordinal = menuItem.action.ordinal();
        if (ordinal != 0) {
            if (ordinal != 3) {
                if (ordinal == 4) {
                    // The shelf ad is dismissed before leaving for group creation, as it is before
                    // the edit screen.
                    ShelfAdManager.INSTANCE.dismissAd();
                    AdUtils.openCreateGroup(appContext, 0);
                    AdStatsReporter.ubcEvent(getStatPage(), "click", "shelf", "create_group_menu", null, null, null);
                }
            } else {
                OfflineStatusUtil.addShortcut(context);
                ConfirmStatistics.report("click", "popmenushortcut");
            }
        } else {
            ShelfAdManager.INSTANCE.dismissAd();
            openShelfEdit(false, -1L, 0);
            ConfirmStatistics.report("click", "edit");
            AdStatsReporter.ubcEvent(getStatPage(), "click", "shelf", "shelf_edit", null, null, null);
        }
    }

    @Override
    @SuppressLint("PrivateResource")
    public void onThemeChanged(boolean isNightMode) {
        // Night maps to 1 and day to 0; an unchanged mode returns before any view work.
        int mode = 0;
        if (isNightMode) {
            mode = 1;
        }
        //没有改变
        if (nightModeState == mode) {
            return;
        }
        nightModeState = mode;
        // Header data is rebound before recoloring so the head view is current when applyTheme
        // runs at the end.
        refreshHeadView(false);

        Resources res = context.getResources();

        // Each view is recolored only if it was already built, so a theme change before
        // onCreateView only records the mode.
        if (noBookLayout != null) {
            noBookLayout.setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_transparent));
        }
        if (shelfBackground != null) {
            shelfBackground.setBackgroundColor(ResourceUtil.getColor(R.color.GC14));
        }
        if (noBookIcon != null) {
            Drawable imgId = res.getDrawable(R.drawable.novel_nobook_icon);
            noBookIcon.setImageDrawable(imgId);
        }
        if (noBookText != null) {
            int color = res.getColor(R.color.novel_color_666666_line);
            noBookText.setTextColor(color);
        }
        if (followText != null) {
            int color = res.getColor(R.color.novel_color_666666_line);
            followText.setTextColor(color);
        }

        if (boyLoveText != null) {
            int color = res.getColor(R.color.novel_color_999999_nobook_icontv);
            boyLoveText.setTextColor(color);
        }

        if (girlLoveText != null) {
            int color = res.getColor(R.color.novel_color_999999_nobook_icontv);
            girlLoveText.setTextColor(color);
        }

        if (categoryTopText != null) {
            int color = res.getColor(R.color.novel_color_999999_nobook_icontv);
            categoryTopText.setTextColor(color);
        }

        if (newRankText != null) {
            int color = res.getColor(R.color.novel_color_999999_nobook_icontv);
            newRankText.setTextColor(color);
        }

        if (maleIcon != null) {
            Drawable maleDrawable = res.getDrawable(R.drawable.novel_icon_male);
            maleIcon.setImageDrawable(maleDrawable);
        }

        if (femaleIcon != null) {
            Drawable femaleDrawable = res.getDrawable(R.drawable.novel_icon_female);
            femaleIcon.setImageDrawable(femaleDrawable);
        }

        if (rankIcon != null) {
            Drawable rankDrawable = res.getDrawable(R.drawable.novel_icon_ranking);
            rankIcon.setImageDrawable(rankDrawable);
        }

        if (sortIcon != null) {
            Drawable sortDrawable = res.getDrawable(R.drawable.novel_icon_sort);
            sortIcon.setImageDrawable(sortDrawable);
        }

        if (rootLayout != null) {
            rootLayout.setBackgroundColor(ResourceUtil.getColor(R.color.GC9));
        }

        // The cloud-sync guide exists only after onPageShow inflates it; its rounded background is
        // recolored and both texts re-tinted.
        if (cloudSyncGuide != null) {
            if (cloudSyncLayout != null) {
                GradientDrawable gd = (GradientDrawable) ResourceUtil.getDrawable(R.drawable.novel_bg_shelf_login_remind);
                gd.setColor(ResourceUtil.getColor(R.color.GC24));
                cloudSyncLayout.setBackground(gd);
            }

            TextView cloudSyncLogin = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_login);
            cloudSyncLogin.setTextColor(ResourceUtil.getColor(R.color.GC84));

            TextView cloudSyncHint = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_hint);
            cloudSyncHint.setTextColor(ResourceUtil.getColor(R.color.GC6));
        }
        // Forces shelf items to redraw with the new colors.
        if (shelfAdapter != null) {
            shelfAdapter.refreshItems(true);
        }

        if (shelfHeadView != null) {
            shelfHeadView.applyTheme();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity becomes the tab's context; openDownloadedBook and openLocalBook later cast
        // it to Activity.
        context = activity;

        attached = true;

        // Registers for the BEGIN and COMPLETE download actions and subscribes to shelf refresh
        // and shelf mode events; onDestroy is where the receiver is unregistered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.searchbox.download.novel.BEGIN");
        filter.addAction("com.baidu.searchbox.download.COMPLETE");
        context.registerReceiver(downloadReceiver, filter);
        isReceiverRegistered = true;
        AdStatsReporter.subscribe(this, ShelfRefreshEvent.class,
                new ShelfRefreshEventHandler(this));
        AdStatsReporter.subscribe(this, ShelfModeEvent.class,
                new ShelfModeEventHandler(this));
        UrlUtil.register(this, this);
    }

    @Override
    public void onDestroy() {
        // 解绑 handler
        if (progressHandler != null) {
            // Pending progress and load-result messages are dropped first so no handler callback
            // runs against views being cleared below.
            progressHandler.removeCallbacksAndMessages(null);
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }

        HashMap<String, String> map = new HashMap<>();
        // Three counts are reported: groups, books in the adapter, and ungrouped rows computed as
        // content plus headers plus footers minus groups, e.g. 10 content, 1 header, 0 footers and
        // 3 groups give 8.
        int bookGroupCount = DouYinVideoHandler.getGroupCount();
        int bookTotalCount;
        int noGroupCount;
        if (shelfAdapter != null) {
            if (shelfAdapter.getBookItems() != null) {
                bookTotalCount = shelfAdapter.getBookItems().size();
            } else {
                bookTotalCount = 0;
            }
            BaseShelfAdapter baseAdapter = shelfAdapter;
            int headerCount = baseAdapter.getHeaderCount();
            int footerViewCount = baseAdapter.footerViews != null ? baseAdapter.footerViews.size() : 0;
            noGroupCount = baseAdapter.getContentCount() + (headerCount + footerViewCount) - bookGroupCount;
        } else {
            bookTotalCount = 0;
            noGroupCount = 0;
        }
        map.put("group_quantity", "" + bookGroupCount);
        AdStatsReporter.ubcEvent(getStatPage(), "click", "shelf", "group_quantity",
                NumberTextUtils.intToString(bookGroupCount, ""), null, null);
        map.clear();
        map.put("book_quantity", "" + bookTotalCount);
        AdStatsReporter.ubcEvent(getStatPage(), "click", "shelf", "book_quantity",
                NumberTextUtils.intToString(bookTotalCount, ""), null, null);
        map.clear();
        map.put("ungrouped_book_quantity", "" + noGroupCount);
        AdStatsReporter.ubcEvent(getStatPage(), "click", "shelf", "ungrouped_book_quantity",
                NumberTextUtils.intToString(noGroupCount, ""), null, null);
        // Unregistering needs the same context; the flag makes sure the receiver is removed once.
        if (isReceiverRegistered) {
            if (context != null) {
                context.unregisterReceiver(downloadReceiver);
                isReceiverRegistered = false;
            }
        }

        noBookLayout = null;
        isShelfActive = false;

        // Both adapters are emptied, notified and dropped, and the presenter loses its current
        // adapter and data callback, so late callbacks have nothing to update.
        if (shelfPresenter != null) {
            if (shelfPresenter.listAdapter != null) {
                shelfPresenter.listAdapter.setData(null);
                shelfPresenter.listAdapter.setFooterData(null);
                shelfPresenter.listAdapter.notifyDataSetChanged();
                shelfPresenter.listAdapter = null;
            }
            if (shelfPresenter.gridAdapter != null) {
                shelfPresenter.gridAdapter.setData(null);
                shelfPresenter.gridAdapter.setFooterData(null);
                shelfPresenter.gridAdapter.notifyDataSetChanged();
                shelfPresenter.gridAdapter = null;
            }
            shelfPresenter.currentAdapter = null;
        }
        rootLayout = null;
        CountdownSettings.getInstance().unregister(this);
        CountdownSettings.getInstance().unregister(this);
        if (shelfPresenter != null) {
            shelfPresenter.setDataCallback(null);
            shelfPresenter = null;
        }
        UrlUtil.unregister(this);
    }

    @Override
    public void onDetach() {
        // Clears the active flag and drops the countdown and UrlUtil registrations, but leaves the
        // receiver and event subscriptions to onDestroy.
        isShelfActive = false;
        CountdownSettings.getInstance().unregister(this);
        CountdownSettings.getInstance().unregister(this);
        UrlUtil.unregister(this);
        attached = false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPageHide() {
        int debug = PerfStats.DEBUG;

        // Marks the page hidden and ends the flow recorder begun in onSelected.
        isPageShown = false;

        finishFlowTask();
    }

    @Override
    public void onPageShow() {
        isPageShown = true;

        // A page shown while not selected records that a refresh is still pending for onSelected.
        if (!isShelfActive) {
            pendingRefresh = true;
        }

        ShelfAdProvider adProvider = UrlUtil.adProvider;
        if (adProvider != null) {
            ViewGroup group = adContainer;
            if (group != null) {
                // The ad provider is asked for a shelf ad only when both it and the ad container
                // exist.
                adProvider.onRequestShelfAdView(group);
            }
        }
        //每次切换到书架页都需要重新加载数据
        loadFeedsFromDb();

        // For example, a view created five seconds earlier with a positive lastRefreshTime reruns
        // polling, pull setup and the delayed runnable; a value of -1 never does.
        if (lastRefreshTime > 0L && System.currentTimeMillis() - lastRefreshTime > 1000L && pullRefreshView != null) {
            startDownloadIfNeeded();
            updatePullEnabled();
            AdStatsReporter.postDelayed(new ShelfTabRunnable(this, 0), 1000L);
        }
        ReadingSessionInfo sessionInfo = ReadingSessionInfo.getInstance();
        Objects.requireNonNull(sessionInfo);
        // Drops any pending reading session before the refresh call.
        sessionInfo.pendingSession = null;
        ReadingSessionInfo instance = ReadingSessionInfo.sInstance;
        sessionInfo.refresh();
        // Bottom-bar exposure goes out only for entrance type 2 and only while the shelf is
        // active.
        if (entranceType == 2 && isShelfActive) {
            AdStatsReporter.ubcEvent("bottom_bar_novel", "show", "shelf", "shelf_page", null, null, null);
            AdUtils.reportUbc("420", "show", "shelf", "shelf_page", "bottom_bar_novel", "", null);
        }
        // The login-reminder guide is inflated once, re-added each show at bottom center with a 28
        // dp bottom margin, recolored and given click listeners, and left GONE.
        if (rootLayout != null) {
            //login remind
            if (cloudSyncGuide == null) {
                cloudSyncGuide = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.novel_view_shelf_cloud_sync_guide, rootLayout, false);
            }
            cloudSyncLayout = cloudSyncGuide.findViewById(R.id.novel_shelf_cloud_sync_layout);
            if (cloudSyncLayout != null) {
                GradientDrawable gd = (GradientDrawable) ResourceUtil.getDrawable(R.drawable.novel_bg_shelf_login_remind);
                gd.setColor(ResourceUtil.getColor(R.color.GC24));
                cloudSyncLayout.setBackground(gd);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.novel_dimens_28dp));
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;

            // Removing first avoids adding a view that already has this parent.
            rootLayout.removeView(cloudSyncGuide);
            rootLayout.addView(cloudSyncGuide, params);

            TextView cloudSyncLogin = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_login);
            cloudSyncLogin.setTextColor(ResourceUtil.getColor(R.color.GC84));
            cloudSyncLogin.setBackground(ResourceUtil.getDrawable(R.drawable.novel_bg_shelf_login_remind_button));
            TextView cloudSyncHint = (TextView) cloudSyncGuide.findViewById(R.id.novel_cloud_sync_hint);
            cloudSyncHint.setTextColor(ResourceUtil.getColor(R.color.GC6));

            View cloudSyncClose = cloudSyncGuide.findViewById(R.id.novel_cloud_sync_close);
            cloudSyncLogin.setOnClickListener(this);
            cloudSyncHint.setOnClickListener(this);
            cloudSyncClose.setOnClickListener(this);

            cloudSyncGuide.setVisibility(View.GONE);
        }
        // 设置书架上报pv
        AdStatsReporter.ubcEvent("all", "show", "shelf", "shelf_page", null, null, null);
    }

    @Override
    public void onStop() {
        // Stopping only clears the flag; the thread exits at its next loop check, after any
        // current 500 ms sleep.
        OfflineDownloadThread thread = downloadThread;
        if (thread != null) {
            thread.running = false;
        }
    }

    @Override
    public void onSelected() {
        super.onSelected();

        int debug = PerfStats.DEBUG;

        // Set before the view check, so the shelf counts as active even when the view is not built
        // yet.
        isShelfActive = true;

        if (!isViewCreated) {
            return;
        }

        // Head view, empty state and download polling are refreshed each time the tab is selected.
        refreshHeadView(false);

        checkEmptyView();

        startDownloadIfNeeded();

        if (pendingRefresh) {
            pendingRefresh = false;
        }
        // Each entrance item with a non-empty statName gets a "show" report.
        VipChargeRegistry resultItem = ShelfManager.getInstance().getEntranceData(appContext);
        if (resultItem != null) {
            LocalWowReaderData item = resultItem.readerData;
            if (!TextUtils.isEmpty(item != null ? item.statName : "")) {
                item = resultItem.readerData;
                ConfirmStatistics.report("show", item != null ? item.statName : "");
            }
            LocalConchFavorite conchItem = resultItem.conchData;
            if (!TextUtils.isEmpty(conchItem != null ? conchItem.statName : "")) {
                conchItem = resultItem.conchData;
                ConfirmStatistics.report("show", conchItem != null ? conchItem.statName : "");
            }
        }
        // Begins flow "16"; finishFlowTask ends it on hide or unselect.
        privilegeListener = AdStatsReporter.getFlowRecorder().beginFlow("16");
        new Handler().postDelayed(new DelayedTask(1), 1000L);
        // 完成书架新用户任务引导
        String json = AppContextHolder.getAppContext().getSharedPreferences("pref_new_user", Context.MODE_PRIVATE)
                .getString("sync_result", "");
        // Invalid JSON in sync_result is treated as absent, sending control to the read and listen
        // task branch below.
        JSONObject jsonObj;
        if (!TextUtils.isEmpty(json)) {
            try {
                jsonObj = new JSONObject(json);
            } catch (Exception e) {
                e.getMessage();
                int parseDebug = PerfStats.DEBUG;
                jsonObj = null;
            }
        } else {
            jsonObj = null;
        }
        newUserTask:
        {
            // With a sync result, the task dialog fields are read; a missing activity_content
            // throws inside the try and leaves later fields null, so no guide opens.
            if (jsonObj != null) {
                NewUserTaskManager taskManager = NewUserTaskManager.getInstance();
                int adopted = 0;
                String title = null;
                String bonusDesc = null;
                String bonusImgDay = null;
                String bonusImgNight = null;
                String taskType = null;
                String nextTaskDesc = null;
                String leftBtnDesc = null;
                String rightBtnDesc = null;
                String leftBtnCmd = null;
                try {
                    jsonObj.optInt("is_new_user");
                    taskType = jsonObj.optString("task_type");
                    adopted = jsonObj.optInt("adopted");
                    jsonObj.optString("adopted_desc");
                    jsonObj.optString("old_user_link");
                    JSONObject actContent = jsonObj
                            .optJSONObject("activity_content");
                    title = actContent.optString("title");
                    bonusDesc = actContent.optString("bonus_description");
                    bonusImgDay = actContent.optString("bonus_img_day");
                    bonusImgNight = actContent.optString("bonus_img_night");
                    nextTaskDesc = actContent
                            .optString("next_task_description");
                    leftBtnDesc = actContent.optString("left_btn_description");
                    rightBtnDesc = actContent.optString("right_btn_description");
                    leftBtnCmd = actContent.optString("left_btn_cmd");
                    ShareInfo.parse(jsonObj.optJSONObject("share_info"));
                } catch (Exception e) {
                    Log.e("parse newusertask error", e.getMessage());
                }
                Objects.requireNonNull(taskManager);
                // The guide needs adopted 1 plus non-empty title, bonus text, both bonus images
                // and left button command.
                if (adopted == 1 && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(bonusDesc)
                        && !TextUtils.isEmpty(bonusImgDay) && !TextUtils.isEmpty(bonusImgNight)
                        && !TextUtils.isEmpty(leftBtnCmd)) {
                    NewUserTaskInfo taskInfo = new NewUserTaskInfo();
                    taskInfo.title = title;
                    taskInfo.bonusDesc = bonusDesc;
                    taskInfo.bonusImgDay = bonusImgDay;
                    taskInfo.bonusImgNight = bonusImgNight;
                    taskInfo.nextTaskDesc = nextTaskDesc;
                    taskInfo.leftBtnDesc = leftBtnDesc;
                    taskInfo.rightBtnDesc = rightBtnDesc;
                    taskInfo.leftBtnCmd = leftBtnCmd;
                    taskInfo.taskType = taskType;
                    JSONObject pendingTask = jsonObj;
                    // When the reader or home is in front, the guide activity starts as a new task
                    // and the saved pending task is cleared with null; otherwise the JSON is saved
                    // for later.
                    if (NovelCoreReaderManagerCallbackImpl.readerActive || NovelHomeActivity.isResumed) {
                        Intent intent = new Intent(AppContextHolder.getAppContext(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "complete_new_user_task");
                        intent.putExtra("is_fullscreen", false);
                        intent.putExtra("extra", taskInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContextHolder.getAppContext().startActivity(intent);
                        pendingTask = null;
                    }
                    NovelUtils.savePendingTask(pendingTask);
                }
            } else {// 阅读与听书任务
                // Without a sync result, a finished but unsynced read task triggers syncTaskResult
                // and breaks out, so the listen task is checked only when the read task did not
                // trigger.
                NewUserTaskManager taskManager = NewUserTaskManager.getInstance();
                Objects.requireNonNull(taskManager);
                JSONObject readTask = NovelUtils.getJsonPref("pref_new_user", "read");
                if (readTask != null) {
                    boolean done = readTask.optBoolean("pref_json_read_task_done");
                    boolean synced = readTask.optBoolean("pref_json_read_task_sync");
                    if (done && !synced) {
                        taskManager.syncTaskResult();
                        break newUserTask;
                    }
                }
                JSONObject ttsTask = NovelUtils.getJsonPref("pref_new_user", "tts");
                if (ttsTask != null) {
                    boolean done = ttsTask.optBoolean("pref_json_tts_task_done");
                    boolean synced = ttsTask.optBoolean("pref_json_tts_task_sync");
                    if (done && !synced) {
                        taskManager.syncTaskResult();
                    }
                }
            }
        }
        try {
            // Recommend gids are joined with commas and the trailing comma removed, e.g. 11 and 12
            // give "11,12"; the flag is set even when nothing was reported.
            if (!isRecommendReported) {
                List<ShelfBookItem> shelfRecommendItem = ShelfManager.getInstance().recommendBooks;
                StringBuilder recommendStr = new StringBuilder();
                if (shelfRecommendItem != null && shelfRecommendItem.size() > 0) {
                    for (ShelfBookItem bookInfo : shelfRecommendItem) {
                        recommendStr.append(bookInfo.gid);
                        recommendStr.append(",");
                    }
                    recommendStr.deleteCharAt(recommendStr.length() - 1);
                    ConfirmStatistics.reportWithValue("show", "shelf_recommend_book", recommendStr.toString());
                }
                isRecommendReported = true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Entrance type 2 reports "page" only while the page is shown; other entrances always
        // report "shelf_page".
        if (entranceType == 2) {
            if (isPageShown) {
                AdStatsReporter.ubcEvent(getStatPage(), "show", "shelf", "page", null, null, null);
                AdUtils.reportUbc("420", "show", "shelf", "page",
                        NovelHomeActivity.fromAction, "", null);
            }
        } else {
            AdStatsReporter.ubcEvent(getStatPage(), "show", "shelf", "shelf_page", null, null, null);
        }
        // The login exposure needs a shown page, unsynced books and a guide the user has not
        // closed.
        if (isPageShown && ShelfManager.getInstance().getUnsyncedBookCount() > 0
                && !AppContextHolder.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                .getBoolean("cloud_sync_guide_closed", false)) {
            AdStatsReporter.ubcEvent(getStatPage(), "show", "shelf", "shelf_login", null, null, null);
        }
    }

    @Override
    public void onUnselected() {
        // selected is cleared before the view check, but the active flag, polling and flow are
        // touched only once the view exists.
        selected = false;
        int debug = PerfStats.DEBUG;

        if (!isViewCreated) {
            return;
        }

        isShelfActive = false;

        OfflineDownloadThread thread = downloadThread;
        if (thread != null) {
            thread.running = false;
        }

        finishFlowTask();
    }

    @Override
    public void onItemClick(NovelBaseShelfItemView view, ShelfItem item) {
        // Null items and clicks within 1000 ms of the previous one are ignored.
        if (item == null || ClickDebounceUtils.isFastClick(1000L)) {
            return;
        }
        int type = item.getType();
        // Type 1 opens the group when the item is a ShelfGroupItem and reports a group click; type
        // 0 is a book; every other type returns.
        if (type != 0) {
            if (type == 1) {
                ShelfAdManager.INSTANCE.dismissAd();
                if (!(item instanceof ShelfGroupItem)) {
                    return;
                }
                ShelfGroupItem shelfGroupItem = (ShelfGroupItem) item;
                AdUtils.openBookGroup(appContext, shelfGroupItem.groupId, shelfGroupItem.groupName, false, 0, 0);

                //进行ubc统计
                AdStatsReporter.ubcEvent(getStatPage(), "click", "shelf", "group_cell", null, null, null);
            }
            return;
        }
        ShelfAdManager adManager = ShelfAdManager.INSTANCE;
        AdState state = adManager.adState;
        // Opening a book puts a removed or frozen shelf ad back to the shown state.
        if (state == AdState.AD_REMOVE || state == AdState.AD_FREEZE) {
            adManager.adState = AdState.AD_SHOW;
        }
        if (item instanceof ShelfBookItem) {
            ShelfBookItem shelfBookItem = (ShelfBookItem) item;
            ShelfBookView bookItemView = view instanceof ShelfBookView ? (ShelfBookView) view : null;
            // A non-empty ad key forces display type 4, which sends the click to the ad-book
            // branch below.
            if (!TextUtils.isEmpty(shelfBookItem.adKey)) {
                shelfBookItem.displayType = 4;
            }
            int displayType = shelfBookItem.displayType;
            openBook:
            {
                // Normal books: with no recorded source, bookSource 2 goes to the network info
                // request and others open from the local database. With a source, a readable book
                // goes through an access check, and "legal" with bookSource 1 opens locally.
                if (displayType != 4 && displayType != 5) {
                    NovelItemBase novelItem;
                    if (TextUtils.isEmpty(NovelUtils.getBookSource("" + shelfBookItem.gid))) {
                        if (2 != shelfBookItem.bookSource) {
                            novelItem = NovelBookDataManager.getInstance().getBookByGid("" + shelfBookItem.gid);
                            if (novelItem instanceof DownloadBookItem) {
                                novelItem.filePath = ShelfManager.getInstance().getBookFilePath(novelItem.gid);
                                openDownloadedBook((DownloadBookItem) novelItem);
                                break openBook;
                            }
                            openLocalBook((LocalBookItem) novelItem);
                            break openBook;
                        }
                    } else {
                        String source = NovelUtils.getBookSource("" + shelfBookItem.gid);
                        if (BookmarkUtils.isReadable(shelfBookItem)) {
                            NovelUbcHelper.requestBookAccess(new ReadableCheckCallback(this, shelfBookItem), true);
                            break openBook;
                        }
                        if ("legal".equals(source) && 1 == shelfBookItem.bookSource) {
                            novelItem = NovelBookDataManager.getInstance().getBookByGid("" + shelfBookItem.gid);
                            // A download record opens its file at ShelfManager's stored path;
                            // anything else is treated as a local book.
                            if (novelItem instanceof DownloadBookItem) {
                                novelItem.filePath = ShelfManager.getInstance().getBookFilePath(novelItem.gid);
                                openDownloadedBook((DownloadBookItem) novelItem);
                                break openBook;
                            }
                            openLocalBook((LocalBookItem) novelItem);
                            break openBook;
                        }
                        // Only "legal" with bookSource 2 falls through to the network info
                        // request; every other pair is handled as pirated, hijacked or ignored.
                        if (!"legal".equals(source) || 2 != shelfBookItem.bookSource) {
                            if ("pirated".equals(source)) {
                                // Pirated books with bookSource 3 skip opening and only report the
                                // open below.
                                if (shelfBookItem.bookSource != 3) {
                                    long nid = shelfBookItem.gid;
                                    NovelItemBase piratedItem = NovelBookDataManager.getInstance().getBookByGid(String.valueOf(nid));
                                    // A pirated gid without a LocalBookItem record opens nothing.
                                    if (!(piratedItem instanceof LocalBookItem)) {
                                        break openBook;
                                    }
                                    LocalBookItem localBook = (LocalBookItem) piratedItem;
                                    String title = BookNameUtils.decode(localBook.bookName);
                                    // The reader extra carries author, cover, cpsrc, the from page
                                    // and a slog object with the same page.
                                    JSONObject ext = new JSONObject();
                                    try {
                                        ext.put("author", localBook.author);
                                        ext.put("image", localBook.coverUrl);
                                        ext.put("cpsrc", localBook.cpsrc);
                                        ext.put("from", NovelUbcHelper.getFromPage());
                                        JSONObject slog = new JSONObject();
                                        slog.put("page", NovelUbcHelper.getFromPage());
                                        ext.put("slog", slog);
                                    } catch (JSONException exception) {
                                        exception.printStackTrace();
                                    }
                                    NovelUbcHelper.setEntrance("shelf");
                                    BookInfo bookInfo = new BookInfo(String.valueOf(localBook.gid), title, 1,
                                            localBook.getLastRead(), -1, "", localBook.readProgress.floatValue(),
                                            localBook.chapterInfo, ext.toString());
                                    bookInfo.chapterInfo = localBook.chapterInfo;
                                    bookInfo.sourceType = localBook.sourceType;

                                    String recommendTab = localBook.extraTag;
                                    int tagPosition;
                                    // extraTag "rps:3_7" splits to ["3","7"] and gives tag
                                    // position 3; "rps:x_7" or "rps:3" give -1, and -1 leaves the
                                    // BookInfo default.
                                    if (!TextUtils.isEmpty(recommendTab) && recommendTab.startsWith("rps:")) {
                                        String[] tagFromList = recommendTab.substring(4).split("_");
                                        if (tagFromList != null && tagFromList.length == 2) {
                                            try {
                                                tagPosition = Integer.valueOf(tagFromList[0]);
                                            } catch (NumberFormatException err) {
                                                int parseDebug = PerfStats.DEBUG;
                                                tagPosition = -1;
                                            }
                                        } else {
                                            tagPosition = -1;
                                        }
                                    } else {
                                        tagPosition = -1;
                                    }
                                    if (tagPosition >= 0) {
                                        bookInfo.tagPosition = tagPosition;
                                    }
                                    bookInfo.bookExtra = AdLinkOpener.buildBookExtra(nid);
                                    ReaderLauncher.getInstance().openOnlineBook(context, bookInfo, false);
                                    break openBook;
                                }
                            } else {
                                // 劫持书籍逻辑
                                if (!"hijack".equals(source)) {
                                    break openBook;
                                }
                                // A masked title adds an extra hijack exposure before the common
                                // open report.
                                if ("******".equals(shelfBookItem.title)) {
                                    AdStatsReporter.ubcEvent("novel_hijack", "click", "shelf", "shelf_yellow", null,
                                            "" + shelfBookItem.gid, null);
                                }
                            }
                            // 统计
                            NovelUtils.reportBookOpen(shelfBookItem.gid, shelfBookItem.title,
                                    shelfBookItem.category, shelfBookItem.extra, shelfBookItem.sourceTag);
                            break openBook;
                        }
                    }
                    // Network path: the book is marked opened and requested even offline, after an
                    // error toast.
                    long gid = shelfBookItem.gid;
                    NovelBookDataManager.getInstance().markBookOpened(gid);
                    if (!TransparentStyleHelper.isNetworkConnected()) {
                        Context ctx = appContext;
                        NovelToast.ofText(ctx, ctx.getResources().getString(R.string.novel_net_error)).show(false);
                    }
                    BaseRequestTask task = new BookInfoRequestTask(gid, 2);
                    task.callback = new BookInfoCallback(this, 1);
                    task.execute();
                } else {
                    // Ad books are looked up by ad key and opened with their cpsrc and display
                    // type; a missing record opens nothing.
                    LocalBookItem localBookItem =
                            (LocalBookItem) NovelBookDataManager.getInstance().getBookByKey(shelfBookItem.adKey);
                    if (localBookItem != null) {
                        ShelfBookClickHandler.openAdBook(localBookItem.cpsrc, shelfBookItem.displayType);
                    }
                }
            }
            //书架推荐ubc
            if (bookItemView != null && bookItemView.isRecommend()) {
                ConfirmStatistics.reportWithValue("click", "shelf_recommend_book",
                        "" + shelfBookItem.gid);
            }
            //红点逻辑处理
            ShelfAdapter adapter = shelfAdapter;
            List datas = adapter != null ? adapter.getBookItems() : null;
            long bookGid = shelfBookItem.gid;

            // Finds the clicked gid in the adapter's current list; errors during the search leave
            // pos -1 and skip the red-dot step.
            int pos = -1;
            try {
                List<ShelfBookItem> rangeList = shelfAdapter.getBookItems();
                for (int i = 0; i < rangeList.size(); i++) {
                    if (rangeList.get(i).gid == bookGid) {
                        pos = i;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ShelfItem realBookItem = null;
            if (datas != null && pos >= 0 && pos < datas.size()) {
                realBookItem = (ShelfBookItem) datas.get(pos);
            }

            // A red dot is cleared in memory, the adapter refreshed, the stored record set to
            // update flag 0 and ShelfManager told to clear it.
            if (realBookItem != null && realBookItem.hasRedDot) {
                realBookItem.hasRedDot = false;
                ShelfAdapter currentAdapter = shelfAdapter;
                if (currentAdapter != null) {
                    ShelfAdapterHelper helper = currentAdapter.helper;
                    if (helper != null) {
                        helper.update(true, true);
                    }
                    currentAdapter.notifyDataSetChanged();
                }

                LocalBookItem contentItem = new LocalBookItem();
                contentItem.updateFlag = 0;
                contentItem.gid = shelfBookItem.gid;
                contentItem.bookSource = shelfBookItem.bookSource;

                NovelBookDataManager.getInstance().updateBook(contentItem);
                ShelfManager.getInstance().clearRedDot(context, shelfBookItem.gid);
            }

            //删除免费广告
            if (ShelfManager.getInstance().hasFreeAd(shelfBookItem.gid)) {
                ShelfManager.getInstance().setFreeAd(shelfBookItem.gid, false);
                if (bookItemView != null) {
                    bookItemView.hideFreeAd();
                }
            }

            //进行ubc统计
            AdStatsReporter.ubcEvent(getStatPage(), "click", "shelf", "book_cell", null, null, null);
        }
    }

    /**
     * 检查空view
     */
    public final void checkEmptyView() {
        // A missing adapter only disables pull refresh; otherwise item and footer lists are read
        // and pull refresh ends disabled when the pull view exists.
        ShelfAdapter adapter = shelfAdapter;
        if (adapter == null) {
            disablePullRefresh();
            return;
        }
        List<ShelfBookItem> mainItems = adapter.getBookItems();
        ShelfAdapterHelper helper = shelfAdapter.helper;
        List<ShelfItem> footerItems = null;
        if (helper != null) {
            footerItems = helper.footerItems;
        }
        if (pullRefreshView != null) {
            if (((mainItems == null) || mainItems.isEmpty())
                    && (footerItems != null)) {
                footerItems.isEmpty();
            }
            disablePullRefresh();
        }
    }

    /**
     * 启动下载线程
     */
    public final void startDownloadThread() {
        // The old thread is only told to stop, then a new one starts at once; the old one ends at
        // its next loop check.
        OfflineDownloadThread thread = downloadThread;
        if (thread != null) {
            thread.running = false;
        }
        downloadThread = new OfflineDownloadThread();

        downloadThread.start();
    }

    @Override
    public void onClick(View v) {
        // Login and hint open the login activity with request code 1004 as a new task; close saves
        // the closed flag and refreshes the guide. Every click reports "shelf_login".
        if (v.getId() == R.id.novel_cloud_sync_login || v.getId() == R.id.novel_cloud_sync_hint) {
            Intent intent = new Intent(context, ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1004);
            intent.putExtra("LOGIN_SOURCE", "novel_yuntongbu");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TransparentStyleHelper.startActivitySafely(context, intent);
        } else if (v.getId() == R.id.novel_cloud_sync_close) {
            SharedPreferences.Editor editor = AppContextHolder.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
            editor.putBoolean("cloud_sync_guide_closed", true);
            editor.apply();

            updateCloudSyncGuide();
        }

        AdStatsReporter.ubcEvent(getStatPage(), "click", "shelf", "shelf_login", null, null, null);
    }

    /**
     * 更新云同步引导
     */
    public final void updateCloudSyncGuide() {
        // Does nothing until onPageShow has built the guide and the root exists.
        if (rootLayout == null || cloudSyncGuide == null) {
            return;
        }
        // A set last_logged_in flag reopens a closed guide by resetting the closed flag.
        if (AppContextHolder.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).getBoolean("cloud_sync_guide_last_logged_in", false)) {
            SharedPreferences.Editor editor = AppContextHolder.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
            editor.putBoolean("cloud_sync_guide_closed", false);
            editor.apply();
        }

        // The guide is re-added only when books are unsynced and it is not closed; e.g.
        // last_logged_in true, closed true and two unsynced books reset closed and add the guide.
        if (ShelfManager.getInstance().getUnsyncedBookCount() > 0 && !AppContextHolder.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).getBoolean("cloud_sync_guide_closed", false)) {
            rootLayout.removeView(cloudSyncGuide);
            rootLayout.addView(cloudSyncGuide);
        } else {
            rootLayout.removeView(cloudSyncGuide);
        }

        // The last_logged_in flag is always cleared, so the reset above happens at most once per
        // time it is set.
        SharedPreferences.Editor editor = AppContextHolder.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit();
        editor.putBoolean("cloud_sync_guide_last_logged_in", false);
        editor.apply();
    }

    /**
     * 书籍长按事件
     *
     * @param view
     * @param item
     */
    @Override
    public void onItemLongClick(NovelBaseShelfItemView view, ShelfItem item) {
        // Book rows preselect their gid, ad rows (type 2) preselect -2 with the ad flag, others
        // pass -1; entrance 1 marks a long press, while the menu uses 0.
        int type = item.getType();
        boolean defaultSelectAd = false;
        long defaultGid;
        if (type == 0) {
            defaultGid = ((ShelfBookItem) item).gid;
        } else if (item.getType() == 2) {
            // 广告
            defaultGid = -2L;
            defaultSelectAd = true;
        } else {
            defaultGid = -1L;
        }
        ShelfAdManager.INSTANCE.dismissAd();
        openShelfEdit(defaultSelectAd, defaultGid, 1);
    }

    public final void startDownloadIfNeeded() {
        // Polling starts only when ShelfManager asks for a download check.
        if (ShelfManager.getInstance().needDownloadCheck) {
            startDownloadThread();
        }
    }

    /**
     * 获取书籍的position
     *
     * @param downloadId 下载id
     * @return 书籍所在位置，未找到返回 -1
     */
    public final int findItemIndex(long downloadId) {
        // Linear search by download id returning the first match or -1; shelfAdapter must be
        // non-null.
        List<ShelfBookItem> items = shelfAdapter.getBookItems();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).downloadId == downloadId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 打开本地书籍
     *
     * @param item 书籍信息
     */
    public final void openDownloadedBook(final DownloadBookItem item) {
        // Opens a downloaded file only when the path is set, external storage is mounted and the
        // file is a readable regular file; otherwise a toast explains which check failed.
        if (item == null || item.filePath == null) {
            return;
        }
        final File file = new File(item.filePath);
        String extStatus = Environment.getExternalStorageState();
        if (!extStatus.equals(Environment.MEDIA_MOUNTED)) {
            NovelToast.ofResource(appContext, R.string.novel_common_no_sdcard).show(false);
            return;
        }
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            NovelToast.ofResource(
                    appContext, R.string.novel_init_fail).show(false);
            return;
        }
        ShelfBookAdder shelfEntity = new ShelfBookAdder(
                String.valueOf(item.gid),
                BookNameUtils.decode(item.bookName),
                item.bookType,
                item.extraTag,
                null,
                Uri.fromFile(file).getPath(), item.fileSize, item.downloadId);
        shelfEntity.lastRead = item.getLastRead();
        shelfEntity.readExtra = item.readExtra;
        // The book key is built after lastRead and readExtra are set, since buildKey is called on
        // the fully filled entity.
        shelfEntity.bookKey = shelfEntity.buildKey();
        // Opening uses the tab context, which must be an Activity for the transition override to
        // succeed.
        ReaderLauncher.getInstance().openBook(context, shelfEntity,
                false);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * 打开书籍
     *
     * @param item 书籍信息
     */
    public final void openLocalBook(LocalBookItem item) {
        // Builds a reader entity from the local record with book type 1, sets the shelf entrance,
        // opens it through the app context and suppresses the transition on the activity.
        if (item == null) {
            return;
        }

        String bookId = String.valueOf(item.gid);
        String bookName = BookNameUtils.decode(item.bookName);
        String bookImg = item.extraTag;
        String bdCpsrc = item.cpsrc;
        String bookAuthor = item.author;
        String bookImgUrl = item.coverUrl;
        String bookChapterId = item.chapterId;
        long chapterIndex = item.chapterIndex;

        ShelfBookAdder shelfEntity =
                new ShelfBookAdder(bookId,
                        bookName,
                        1,
                        bookImg,
                        null,
                        bdCpsrc,
                        null,
                        null,
                        bookAuthor,
                        bookImgUrl,
                        bookChapterId,
                        chapterIndex);

        shelfEntity.readExtra = item.readExtra;
        shelfEntity.lastRead = item.getLastRead();
        shelfEntity.bookKey = shelfEntity.buildKey();
        NovelUbcHelper.setEntrance("shelf");
        ReaderLauncher.getInstance().openBook(appContext, shelfEntity,
                false);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    public final void openShelfEdit(boolean defaultSelectAd, long defaultGid, int entranceFrom) {
        // 空页面或数据未加载完毕不去编辑页
        ShelfAdapter adapter = shelfAdapter;
        // Editing is refused without adapter, recycler or item list, or when there are no books
        // and no groups.
        if (adapter == null || recyclerView == null || adapter.getBookItems() == null
                || (shelfAdapter.getBookItems().isEmpty() && DouYinVideoHandler.getGroupCount() == 0)) {
            return;
        }
        // The edit screen reads this shared adapter reference from ShelfManager.
        ShelfManager.getInstance().editAdapter = shelfAdapter;

        Intent intent = new Intent(appContext,
                NovelShelfEditActivity.class);
        //取item准确的top值
        RecyclerView listView = recyclerView;
        RecyclerView.LayoutManager layoutManager;
        int firstVisibleViewPosition;
        // Adapter positions include header rows, so getDataPosition maps the first visible adapter
        // position to a data index; other layout managers send 0.
        if (listView != null && shelfAdapter != null
                && (layoutManager = listView.getLayoutManager()) instanceof LinearLayoutManager) {
            firstVisibleViewPosition = shelfAdapter.getDataPosition(((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition());
        } else {
            firstVisibleViewPosition = 0;
        }

        intent.putExtra("first_visible_view_pos", firstVisibleViewPosition);
        View firstItemView = recyclerView.getChildAt(0);
        int[] listPos = new int[2];
        // If the first child is a shelf item, its top is sent and the recycler's window position
        // fills listPos; otherwise the second child's window position is used, and listPos stays
        // 0,0 when there is none.
        if (firstItemView instanceof AbsNovelBookShelfItemView) {
            recyclerView.getLocationInWindow(listPos);
            intent.putExtra("first_visible_view_top", firstItemView.getTop());
        } else {
            View secondItemView = recyclerView.getChildAt(1);
            if (secondItemView != null) {
                secondItemView.getLocationInWindow(listPos);
            }
        }
        intent.putExtra("from", entranceFrom);
        intent.putExtra("list_offset_y", listPos[1]);
        intent.putExtra("default_select_ad", defaultSelectAd);
        intent.putExtra("default_select_gid", defaultGid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public final void updatePullEnabled() {
        ShelfAdapter bookAdapter = shelfAdapter;
        // With both adapter and pull view present, pull refresh is disabled regardless of the item
        // count.
        if (bookAdapter != null && pullRefreshView != null) {
            bookAdapter.getBookItems().isEmpty();
            disablePullRefresh();
        }
    }

    public final void disablePullRefresh() {
        PullToRefreshBase refreshView = pullRefreshView;
        if (refreshView != null) {
            refreshView.setPullRefreshEnabled(false);
        }
    }

    /**
     * listview 内容滚动监听
     */
    public static class ShelfScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Held weakly so the RecyclerView's listener does not keep a destroyed tab reachable.
         */
        public WeakReference<NovelBookShelfTab> tabRef = null;

        public ShelfScrollListener(NovelBookShelfTab tab) {
            tabRef = new WeakReference<>(tab);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            NovelBookShelfTab tab = tabRef.get();
            if (tab == null) {
                return;
            }
            ImageView floatingTop = tab.shelfBackground;
            // The scroll offset moves the background up by the same pixels, e.g. 120 scrolled
            // gives translation -120, and drives the home title alpha.
            int scrollTop = view.computeVerticalScrollOffset();
            if (floatingTop != null) {
                floatingTop.setTranslationY(-scrollTop);
            }

            Context context = tab.context;
            if (context instanceof NovelHomeActivity) {
                ((NovelHomeActivity) context).updateTitleAlpha(Math.abs(scrollTop), true);
            }
        }
    }

    /**
     * Plain pair used by collectShelfItems before the entries are copied into bookGroupIds.
     */
    public static class ShelfBookEntry {
        public long gid;
        public long chapterIndex;
    }

    /**
     * 书籍下载线程
     */
    public class OfflineDownloadThread extends Thread {
        /**
         * Cleared from the main thread by onStop, onUnselected and startDownloadThread; the loop
         * checks it once per pass.
         */
        public boolean running = true;
        /**
         * Starts true so the loop runs at least once; each pass resets it and only statuses that
         * keep polling set it again.
         */
        public boolean hasPending = true;

        public OfflineDownloadThread() {
            setName(AdStatsReporter.threadName("updateOfflineDowningNovel"));
        }

        @Override
        public void run() {
            super.run();
            new ArrayList<>();
            // Each pass reloads downloading books from the database and exits when the list is
            // empty.
            while (hasPending && running) {
                ArrayList<DownloadBookItem> downloadBookItems = NovelBookDataManager.getInstance().getDownloadingBooks();
                int count = 0;
                hasPending = false;
                if (downloadBookItems.size() <= 0) {
                    break;
                }
                for (DownloadBookItem item : downloadBookItems) {
                    NovelItemBase downloadBookItem = item;
                    // 190 and 192 keep polling and post progress; 193 posts progress without
                    // keeping it. 194 to 196 post a what 3 failure with arg 195. 200 posts
                    // progress and keeps polling only for file types 1 to 3. Only 190, 192 and 193
                    // reach ++count.
                    switch (downloadBookItem.downloadStatus) {
                        case 190:
                            hasPending = true;
                            progressHandler.obtainMessage(1, 190, -1, downloadBookItem).sendToTarget();
                            break;
                        case 192:
                            hasPending = true;
                            progressHandler.obtainMessage(1, 192, -1, downloadBookItem).sendToTarget();
                            break;
                        case 193:
                            progressHandler.obtainMessage(1, 193, -1, downloadBookItem).sendToTarget();
                            break;
                        case 194:
                        case 195:
                        case 196:
                            progressHandler.obtainMessage(3, 195, -1, downloadBookItem).sendToTarget();
                            continue;
                        case 200:
                            int fileType = downloadBookItem.fileType;
                            if (fileType == 3 || fileType == 2 || fileType == 1) {
                                hasPending = true;
                                progressHandler.obtainMessage(1, 200, -1, downloadBookItem).sendToTarget();
                            }
                            continue;
                        default:
                            continue;
                    }
                    ++count;
                }
                // A pass with nothing left to poll asks for a database reload through what 2.
                if (!hasPending) {
                    Message m = new Message();
                    m.what = 2;
                    progressHandler.sendMessage(m);
                }
                // The first pass only records the count; later a change, e.g. 3 then 2, posts a
                // reload and stores the new count.
                if (lastItemCount != 0) {
                    if (lastItemCount != count) {
                        Message m = new Message();
                        m.what = 2;
                        progressHandler.sendMessage(m);
                        lastItemCount = count;
                    }
                } else {
                    lastItemCount = count;
                }
                try {
                    // Half a second between database polls.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 书籍下载状态消息处理
     */
    public static class ProgressHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep a destroyed tab reachable.
         */
        public WeakReference<NovelBookShelfTab> tabRef;

        public ProgressHandler(NovelBookShelfTab novelBookShelfTab) {
            tabRef = new WeakReference<>(novelBookShelfTab);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tabRef == null) {
                return;
            }
            NovelBookShelfTab tab = tabRef.get();
            if (tab == null) {
                return;
            }
            // what 1 updates progress, 2 reloads from the database, 3 marks a download failed, 4
            // shows a network toast, and other values are ignored.
            switch (msg.what) {
                case 1: {
                    NovelItemBase downloadBookItem = (DownloadBookItem) msg.obj;
                    int status = msg.arg1;
                    boolean active = isShelfActive;
                    if (downloadBookItem == null) {
                        break;
                    }
                    // totalBytes 0 keeps the 0.0 percentage so division never happens with a zero
                    // total.
                    String percent = AdUtils.formatPercent(0.0);
                    long totalBytes = downloadBookItem.totalBytes;
                    if (totalBytes != 0L) {
                        percent = AdUtils.formatPercent((double) downloadBookItem.currentBytes / totalBytes);
                    }
                    int progress;
                    try {
                        // The formatted text must parse as an int; otherwise the message is
                        // dropped without any update.
                        progress = Integer.parseInt(percent);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    String progressInfo = NumberTextUtils.builderOf(percent)
                            .append(tab.appContext.getResources().getString(R.string.novel_percent)).toString();
                    String updateInfo = ShelfManager.getInstance()
                            .getDownloadInfo(downloadBookItem.gid, downloadBookItem.currentBytes, status);

                    //更新下载进度
                    ShelfAdapter adapter = tab.shelfAdapter;
                    if (adapter != null) {
                        // Only the first item with the same gid changes; status 200 sets
                        // processing text, progress 100 and state 0.
                        for (ShelfBookItem shelfItem : adapter.getBookItems()) {
                            if (shelfItem.gid != downloadBookItem.gid) {
                                continue;
                            }
                            if (status == 200) {
                                int fileType = downloadBookItem.fileType;
                                if (fileType == 4 && fileType == -1) {
                                    break;
                                }
                                shelfItem.state = 0;
                                shelfItem.stateText = tab.context.getResources().getString(R.string.novel_processing);
                                shelfItem.updateInfo = null;
                                shelfItem.progress = 100;
                                shelfItem.state = 0;
                                break;
                            }
                            shelfItem.stateText = progressInfo;
                            shelfItem.updateInfo = updateInfo;
                            shelfItem.progress = progress;
                            break;
                        }
                    }

                    // Visible linear item rows with the same gid are updated directly so progress
                    // shows without a full rebind; status 200 updates state only for file types 1
                    // to 3.
                    RecyclerView.Adapter listAdapter = tab.recyclerView.getAdapter();
                    if (listAdapter != null) {
                        int cnt = listAdapter.getItemCount();
                        for (int i = 0; i < cnt; i++) {
                            View view = tab.recyclerView.getChildAt(i);
                            if (view instanceof NovelLinearBookShelfItemView) {
                                NovelLinearBookShelfItemView currentItemView = (NovelLinearBookShelfItemView) view;
                                if (currentItemView.getGid() == downloadBookItem.gid) {
                                    if (status == 200) {
                                        int fileType = downloadBookItem.fileType;
                                        if (fileType == 3 || fileType == 1 || fileType == 2) {
                                            NumberTextUtils.builderOf("update Item UI State ").append(downloadBookItem.fileType);
                                            int debug = ShelfAddConfirmClickListener.DEBUG;
                                            currentItemView.updateState(0, downloadBookItem.fileType);
                                        }
                                    } else {
                                        currentItemView.setItemState(progressInfo);
                                        currentItemView.setItemUpdateInfo(updateInfo);
                                        currentItemView.setProgress(progress);
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case 2: {
                    boolean active = isShelfActive;
                    int debug = ShelfAddConfirmClickListener.DEBUG;
                    tab.loadFeedsFromDb();
                    break;
                }
                case 3: {
                    NovelItemBase downloadBookItem = (DownloadBookItem) msg.obj;
                    final int subStatus = msg.arg1;
                    boolean active = isShelfActive;
                    // A positive download id found in the adapter marks that item state 2 and
                    // redraws all items.
                    long downloadId = downloadBookItem.downloadId;
                    if (downloadId > 0L) {
                        int position = tab.findItemIndex(downloadId);
                        if (position != -1) {
                            ShelfAdapter adapter = tab.shelfAdapter;
                            if (adapter != null) {
                                adapter.getBookItems().get(position).state = 2;
                                tab.shelfAdapter.refreshItems(true);
                                if (subStatus != 193) {
                                    Objects.requireNonNull(tab.refreshHelper);
                                }
                            }
                        }
                    }
                    break;
                }
                case 4:
                    NovelToast.ofResource(tab.appContext, R.string.novel_common_net_error).show(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 更新消息处理
     */
    public static class ShelfMessageHandler extends Handler {
        /**
         * Held weakly, like ProgressHandler, so pending messages do not keep the tab alive.
         */
        public WeakReference<NovelBookShelfTab> tabRef;

        public ShelfMessageHandler(NovelBookShelfTab novelBookShelfTab) {
            tabRef = new WeakReference<>(novelBookShelfTab);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tabRef == null) {
                return;
            }
            NovelBookShelfTab tab = tabRef.get();
            if (tab == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (tab.context != null) {
                        // Load results with arg1 1 count as novel data; other message objects are
                        // ignored.
                        if (msg.obj instanceof ShelfLoadResult) {
                            ShelfLoadResult output = (ShelfLoadResult) msg.obj;
                            boolean isNovel = msg.arg1 == 1;
                            boolean active = isShelfActive;
                            synchronized (tab) {
                                int debug = PerfStats.DEBUG;
                                // The chain runs the data load on a work thread and then the UI
                                // refresh on the UI thread, in that order.
                                TaskChain taskChain = new TaskChain("refresh_novel_shelf", true);
                                if (tab.bookGroupIds == null) {
                                    tab.bookGroupIds = new HashMap<>();
                                }
                                ShelfDataLoadTask loadTask = new ShelfDataLoadTask(tab, output, isNovel);
                                ChainTask workTask = new ChainTask(ThreadType.WORK_THREAD, loadTask);
                                synchronized (taskChain.tasks) {
                                    // Orders are taken from the list size under its lock, so the
                                    // load gets order 1 and the UI refresh order 2.
                                    workTask.order = taskChain.tasks.size() + 1;
                                    taskChain.tasks.add(workTask);
                                }
                                ShelfUiRefreshTask uiRefreshTask = new ShelfUiRefreshTask(tab);
                                ChainTask uiTask = new ChainTask(ThreadType.UI_THREAD, uiRefreshTask);
                                synchronized (taskChain.tasks) {
                                    uiTask.order = taskChain.tasks.size() + 1;
                                    taskChain.tasks.add(uiTask);
                                }
                                taskChain.start();
                            }
                        }
                    }
                    break;
                case 3: {
                    boolean active = isShelfActive;
                    // Forces the header to rebind its entrance data.
                    tab.refreshHeadView(true);
                    break;
                }
                case 4:
                    Object object = msg.obj;
                    if (object instanceof ShelfEconomicData) {
                        ShelfEconomicData economicData = (ShelfEconomicData) object;
                        boolean active = isShelfActive;
                        if (economicData != null) {
                            Objects.requireNonNull(ShelfDialogHelper.INSTANCE);
                            // The economic dialog opens only outside reading time, with the home
                            // activity on top and the shelf active.
                            if (!ShelfStatsFlag.inReadingDuration) {
                                Activity activity = ActivityStack.getTopActivity();
                                if (activity instanceof NovelHomeActivity && isShelfActive) {//在书架页才向外抛对话框
                                    NovelSpHelper sp = NovelSpHelper.getInstance("NOVEL_SP_BOOK_SHELF");
                                    if (sp != null) {
                                        String currentDay = AdStatsReporter.getTodayKey();
                                        SharedPreferences preferences = sp.preferences;
                                        // Today's open count is read with 0 as default and written
                                        // back plus one, e.g. 1 becomes 2, and the last dialog
                                        // time is stored under the user id.
                                        int dialogOpenCount = preferences != null ? preferences.getInt(currentDay, 0) : 0;
                                        sp.putInt(AdStatsReporter.getTodayKey(), dialogOpenCount + 1);
                                        sp.putLong(NumberTextUtils.concat("key_novel_book_shelf_dialog_last_time_", AdLinkOpener.getUserId()),
                                                System.currentTimeMillis());
                                    }

                                    if (activity != null) {
                                        BookShelfEconomicDialog dialog = new BookShelfEconomicDialog();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bookshelfEconomicData", economicData);
                                        dialog.setArguments(bundle);
                                        dialog.dismissListener = new DialogDismissHandler(activity);
                                        // Failures while showing the dialog are printed and
                                        // otherwise ignored.
                                        try {
                                            dialog.show(activity.getFragmentManager(), "");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    // Any other message code closes the refresh as failed without a toast text.
                    onRefreshResult(tab, false, null);
                    break;
            }
        }
    }
}
