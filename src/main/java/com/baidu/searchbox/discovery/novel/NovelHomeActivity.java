/*
 * Runs the novel home screen: onCreate reads the JSON "param" extra for the entry source and a tab
 * code, builds a tab host with a shelf tab and a book store tab, then sets up the title bar, the
 * status-bar placeholder and the top-bar style. startNovelHome produces the tab codes that
 * tabNameFromCode and selectFeedTab consume, so the enum order, the code mapping and the tab order
 * (shelf at index 0, store at index 1) must stay in step. The title bar is recoloured through
 * applyTitleBarColor on scroll (updateTitleAlpha), on theme changes and on non-shelf starts. The
 * shelf's edit button opens a popup menu that showShelfPopupMenu builds and positions by hand.
 * Static state (fromAction, isResumed) and several singletons are shared with other code; onResume
 * registers a receiver that onPause unregisters, and onDestroy clears the tab configs, menu helper
 * and views this activity set up.
 */
package com.baidu.searchbox.discovery.novel;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import access.AccessEntry;
import access.AccessRegistry;

import account.AccountContext;

import actions.ShelfPostTask;

import app.novel.ui.feature.command.CommandDispatcher;
import app.novel.ui.feature.command.shelfmenu.ShelfMenuAction;
import app.novel.ui.feature.command.shelfmenu.ShelfMenuHelper;
import app.novel.ui.widget.toast.core.UniversalToast;

import appcontext.AppContextHolder;

import bar.BarController;
import bar.BarStyleBuilder;

import base.BaseActivity;

import fp.LocalBookItem;
import fp.NovelItemBase;
import book.NovelItemEntry;
import fp.VipChargeRegistry;

import of.NovelBookDataManager;

import click.BackClickHandler;

import cloud.CloudJumpCallback;

import colors.ColorAlphaUtil;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.novel.common.ui.bdview.bases.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.TabItemViewLayout;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import vp.TransparentStyleHelper;

import device.DeviceInfo;

import event.ShelfStatsEvent;

import exec.TaskRunner;

import feed.SelectFeedTabTask;

import fragment.TabContent;
import fragment.TabFragmentManager;
import fragment.TabTransaction;

import hometab.HomeTabInfo;

import host.HostContext;

import image.NovelImageLoader;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import launch.AdIntentHandler;
import launch.NovelAccount;

import login.NovelAccountListenerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import pager.PagerAdapterBase;

import prefs.NovelPrefs;

import readflow.ReadingSessionInfo;
import reading.ReadingSessionManager;

import xe.ReadTimeRecord;

import gk.AdStatsReporter;

import res.ResourceUtil;

import scroll.ScrollConfig;

import sdkinit.NovelSdkInit;

import io.UrlUtil;

import shelf.HomeTabViewFactory;
import shelf.HomeTabsState;
import sf.ShelfManager;
import shelf.ShelfMenuItem;
import shelf.ShelfPopupMenu;

import startup.StartupTracker;

import mf.ConfirmStatistics;
import stats.FileMoveTask;
import stats.NovelAccountListener;
import stats.UidMigration;

import storage.SpHolder;

import sync.ShelfSync;

import tabconfig.BookStoreTab;
import tabconfig.DefaultTabFragment;
import tabconfig.H5Fragment;
import tabconfig.H5TabFragment;
import tabconfig.NativeShelfFragment;
import tabconfig.ShelfFragment;
import tabconfig.StoreCategory;
import tabconfig.TabConfig;
import tabconfig.TabConfigManager;
import tabconfig.TabFragment;

import tasks.DeleteFileTask;
import tasks.ShelfPositionClickListener;

import theme.NightMode;

import titlebar.ActionBarHolder;
import titlebar.ActivityAnimUtil;
import titlebar.BarStyle;
import titlebar.SearchTopBar;

import tb.NovelUbcHelper;

import util.NoticeListener;
import op.NumberTextUtils;

public class NovelHomeActivity extends BaseActivity {
    /**
     * Static and shared by every instance: onResume sets it true at the end of its work and
     * onPause sets it false right after super.onPause.
     */
    public static boolean isResumed;
    // 入口来源，用于统计
    public static String fromAction = "novel";

    static {
        int debugLevel = AppContextHolder.debugLevel;
    }

    /**
     * startNovelHome turns ordinal() into the tab code, so reordering or inserting constants
     * changes the codes sent in the intent; see startNovelHome for the resulting values.
     */
    public enum NovelTab {
        BOOKSHELF,
        MALE,
        FEMALE,
        RANK,
        SORT,
        RECOMMEND,
        FREE,
        PERSON,
        VIP
    }

    /**
     * Built in onCreate from the start tab name; its initialTag decides shelf or non-shelf
     * styling, and onThemeChanged dereferences it without a null check.
     */
    public HomeTabsState homeTabs;
    /**
     * Created in onCreate; showTabIntroduce reads its pager tab bar to place the intro image.
     */
    public BdPagerTabHost pagerTabHost;
    /**
     * Created lazily by showEditMenuRedDot and reused on later calls; showShelfPopupMenu and
     * applyNonShelfStyle take it back off the action bar.
     */
    public ImageView redDotView;

    /**
     * Stays -1 until onNewIntent sets it to 0, or onResume does so when intent data is present and
     * the shelf has books; only onNewIntent also applies it to the tab host.
     */
    public int currentTabIndex = -1;
    /**
     * Registered in every onResume, then unregistered and nulled in onPause, so each resume
     * creates and registers a fresh receiver.
     */
    public NovelCardReceiver cardReceiver;
    public ActionBarHolder titleBarHelper;
    public boolean hasNovelFromParams = false;
    public View statusBarPlaceholder; // 状态栏占位view
    /**
     * Holds NovelBookShelfTab.needRefresh as it was at create time, after which the static is
     * reset to false; onDestroy writes this value back when the state is valid.
     */
    public boolean bookShelfTabFlag; // book shelf tab flag
    /**
     * Transparent container set as the content view; the tab host is added to it at full size, and
     * onDestroy empties it.
     */
    public FrameLayout rootLayout;

    /**
     * Last offset given to updateTitleAlpha; onThemeChanged replays it so that the title bar keeps
     * its fade after a theme switch.
     */
    public float scrollOffset = 0;
    /**
     * Set by selectFeedTab when the store fragment or its view is not yet available: 1001 for
     * MALE, 1002 for FEMALE, 0 for any other category.
     */
    public int pendingTab = 0;
    /**
     * onCreate keeps this default for a shelf start and switches to the store title string for any
     * other start; the title bar receives it but hides its title right after.
     */
    public String titleText = "书架";

    /**
     * Restyles the action bar's back view and its left second view (the edit button, which also
     * anchors the shelf popup) as icon-only buttons; a missing action bar passes null for the edit
     * view, and each helper skips null or non-TextView views.
     */
    public final void updateTitleViews() {
        if (titleBarHelper == null) {
            return;
        }
        View backBtn = titleBarHelper.getBackView();
        BdActionBar actionBar = titleBarHelper.actionBar;
        TextView editBtn = actionBar != null ? actionBar.getLeftSecondView() : null;
        styleBackButton(backBtn);
        styleEditButton(editBtn);
    }

    public final void styleBackButton(View backBtn) {
        if (!(backBtn instanceof TextView)) {
            return;
        }

        TextView backTextView = (TextView) backBtn;
        Drawable icon = ResourceUtil.getDrawable(R.drawable.common_tool_bar_item_back_normal);
        if (icon != null) {
            // The back icon is drawn at 87% of its intrinsic size, truncated: a 48x48 px icon gets
            // 41x41 bounds (48 * 0.87 = 41.76). Bounds must be set here because
            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, uses them as given.
            icon.setBounds(0, 0, (int) (icon.getIntrinsicWidth() * 0.87),
                    (int) (icon.getIntrinsicHeight() * 0.87));
        }
        backTextView.setCompoundDrawables(icon, null, null, null);
        backTextView.setSelected(false);
        // Clearing the text and both minimum widths lets the view shrink to the icon alone.
        backTextView.setMinWidth(0);
        backTextView.setMinimumWidth(0);
        backTextView.setText("");
    }

    public final void styleEditButton(View editBtn) {
        if (!(editBtn instanceof TextView)) {
            return;
        }

        TextView editText = (TextView) editBtn;
        Drawable editIcon = ResourceUtil.getDrawable(R.drawable.novel_actionbar_edit_d20);
        if (editIcon != null) {
            // The edit icon uses its full intrinsic size, unlike the scaled back icon;
            // setCompoundDrawables needs these bounds in order to draw it.
            editIcon.setBounds(0, 0,
                    editIcon.getIntrinsicWidth(),
                    editIcon.getIntrinsicHeight());
        }
        editText.setCompoundDrawables(editIcon, null, null, null);
        editText.setSelected(false);
        editText.setText("");
    }

    /**
     *
     * @param tabName     目标tab 标识
     */
    @SuppressLint("PrivateResource")
    public final void applyNonShelfStyle(String tabName) {
        // Any name other than "shelf", including null or "recom", gets the GC86 bar with a
        // transparent title-bar resource, loses the red dot and hides the edit button; "shelf"
        // leaves everything as it was.
        if (!TextUtils.equals("shelf", tabName)) {
            applyTitleBarColor(ResourceUtil.getColor(R.color.GC86));
            setTitleBarColorRes(R.color.novel_color_transparent);
            if (titleBarHelper != null) {
                titleBarHelper.removeFromActionBar(redDotView);
                titleBarHelper.setEditVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the novel home page on the given tab.
     */
    public static void startNovelHome(Context context, String from, NovelTab tab) {
        // A null context returns without starting anything; the launch itself goes through
        // HostContext.getContext(), not through the context passed in.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NovelHomeActivity.class);
        // CLEAR_TOP closes any activities stacked above an existing NovelHomeActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        JSONObject jobj = new JSONObject();

        try {
            jobj.put("fromaction", from);
            // Codes start at 1000 + ordinal and skip 1005, then the three store categories are
            // remapped: RECOMMEND 5 -> 1005 -> 1006 -> 900, MALE 1001 -> 901, FEMALE 1002 -> 902.
            // The remaining tabs end as BOOKSHELF 1000, RANK 1003, SORT 1004, FREE 1007, PERSON
            // 1008 and VIP 1009, matching tabNameFromCode.
            int tabStatus = tab.ordinal() + 1000;
            if (tabStatus >= 1005) {
                tabStatus += 1;
            }
            if (1006 == tabStatus) {
                tabStatus = 900;
            }
            if (1001 == tabStatus) {
                tabStatus = 901;
            }
            // Stored as a string; onCreate reads it back with getInt, which org.json coerces from
            // a numeric string.
            jobj.put("tab", String.valueOf(1002 == tabStatus ? 902 : tabStatus));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("param", jobj.toString());
        HostContext.getContext().startActivity(intent);
    }

    /**
     * Static and driven entirely by the activity passed in: nothing happens without a
     * titleBarHelper, and the menu is built only when the action bar's left second view exists,
     * because that view anchors the popup. The stats event, the red-dot preference and the red-dot
     * removal at the end still run when the anchor is missing.
     */
    public static void showShelfPopupMenu(final NovelHomeActivity activity) {
        ActionBarHolder holder = activity.titleBarHelper;
        if (holder != null) {
            BdActionBar actionBar = holder.actionBar;
            TextView view;
            if (actionBar != null) {
                view = actionBar.getLeftSecondView();
            } else {
                view = null;
            }
            if (view != null) {
                //popupmenu 可调节的偏移量
                int xOffset = -activity.getResources().getDimensionPixelSize(R.dimen.novel_dimens_15dp);
                // xOffset (-15dp) becomes the popup's anchorXOffset, and that offset is added
                // again in the final update call.
                ShelfMenuHelper helper = ShelfMenuHelper.getInstance(activity);
                // A count of zero or less counts as empty; an empty shelf drops the edit item, and
                // every later index shifts down by one.
                boolean shelfEmpty = ShelfManager.getInstance().getBookCount() <= 0;
                helper.menu = new ShelfPopupMenu(view);
                ArrayList<ShelfMenuItem> items = new ArrayList<>();
                // menu items: edit, grid/list mode, read history
                int index;
                // index is each item's position in the menu, and it later decides which row gets
                // no divider. Example: a non-empty shelf with the mode item gives edit 0, mode 1,
                // history 2; an empty shelf without the mode item gives history 0.
                if (!shelfEmpty) {
                    String title = helper.context.getString(R.string.novel_shelf_pop_menu_edit);
                    ShelfMenuItem item = new ShelfMenuItem(helper.context, ShelfMenuAction.POP_MENU_EDIT, title, 0);
                    item.setIconRes(R.drawable.novel_shelf_pop_menu_edit);
                    items.add(item);
                    index = 1;
                } else {
                    index = 0;
                }
                VipChargeRegistry menuVipInfo = ShelfManager.getInstance().getVipInfo(helper.context);
                SharedPreferences shelfPrefs = SpHolder.get("NOVEL_SP_BOOK_SHELF").prefs;
                // The mode item appears only when grid mode has been used before or the VIP info
                // reports a non-zero count, the same test showEditMenuRedDot uses.
                if ((shelfPrefs != null && shelfPrefs.getBoolean("key_book_shelf_grid_mode_used", false))
                        || menuVipInfo != null && menuVipInfo.count != 0) {
                    SharedPreferences modePrefs = SpHolder.get("NOVEL_SP_BOOK_SHELF").prefs;
                    // A stored mode other than 1 (2 when the preferences are missing) adds the
                    // grid-mode item with a red point; mode 1 adds the list-mode item without one.
                    if ((modePrefs == null ? 2 : modePrefs.getInt("key_book_shelf_mode", 2)) != 1) {
                        String title = helper.context.getString(R.string.novel_shelf_pop_menu_grid_mode);
                        ShelfMenuItem item = new ShelfMenuItem(helper.context, ShelfMenuAction.POP_MENU_GRID_MODE, title,
                                index);
                        item.showRedPoint = true;
                        item.setIconRes(R.drawable.novel_shelf_pop_menu_grid_mode);
                        items.add(item);
                    } else {
                        String title = helper.context.getString(R.string.novel_shelf_pop_menu_list_mode);
                        ShelfMenuItem item = new ShelfMenuItem(helper.context, ShelfMenuAction.POP_MENU_LIST_MODE, title,
                                index);
                        item.showRedPoint = false;
                        item.setIconRes(R.drawable.novel_shelf_pop_menu_list_mode);
                        items.add(item);
                    }
                    index++;
                }
                // The read-history item is added in every case and is always last, so it takes the
                // last-row position whenever there are two or more items.
                String historyTitle = helper.context.getString(R.string.novel_shelf_pop_menu_read_history);
                ShelfMenuItem historyItem = new ShelfMenuItem(helper.context, ShelfMenuAction.POP_MENU_READ_HISTORY,
                        historyTitle, index);
                historyItem.showRedPoint = false;
                historyItem.setIconRes(R.drawable.novel_shelf_pop_menu_read_history);
                items.add(historyItem);
                if (items.size() == 0) {
                    Context context = helper.context;
                    UniversalToast.makeText(context,
                            context.getResources().getString(R.string.novel_add_book_toshelf_tip)).show(false);
                } else {
                    ShelfPopupMenu menu = helper.menu;
                    // The items are handed to the menu before the rows are built because the loop
                    // counts them through menu.items; old rows are removed first so that reopening
                    // the menu does not stack them.
                    menu.items = items;
                    menu.itemClickListener = new NoticeListener(helper);
                    menu.contentLayout.removeAllViews();
                    // The cast assumes this resource inflates to a GradientDrawable; the panel is
                    // recoloured GC13.
                    GradientDrawable menuBg = (GradientDrawable) ResourceUtil.getDrawable(R.drawable.novel_bg_shelf_edit_menu);
                    menuBg.setColor(ResourceUtil.getColor(R.color.GC13));
                    menu.contentLayout.setBackgroundDrawable(menuBg);
                    if (items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            // -1: first item, 1: last item, 0: middle item
                            int position;
                            // Example: three items give -1, 0, 1; two give -1 and 1; one gives -1,
                            // although a single item takes the plain panel background instead.
                            if (i == 0) {
                                position = -1;
                            } else if (i == items.size() - 1) {
                                position = 1;
                            } else {
                                position = 0;
                            }
                            LinearLayout contentLayout = menu.contentLayout;
                            ShelfMenuItem menuItem = items.get(i);
                            LinearLayout itemLayout = new LinearLayout(menu.context);
                            itemLayout.setOrientation(LinearLayout.VERTICAL);
                            List<ShelfMenuItem> menuItems = menu.items;
                            // A lone item uses the whole panel shape. Otherwise a state list is
                            // filled: the first and last rows use their own first/last drawables
                            // and middle rows use flat colours, all with a GC72 pressed state.
                            if ((menuItems != null && !menuItems.isEmpty() ? menu.items.size() : 0) == 1) {
                                GradientDrawable itemBg = (GradientDrawable) ResourceUtil.getDrawable(R.drawable.novel_bg_shelf_edit_menu);
                                itemBg.setColor(ResourceUtil.getColor(R.color.GC13));
                                itemLayout.setBackground(itemBg);
                            } else {
                                StateListDrawable itemBg = (StateListDrawable) ResourceUtil.getDrawable(R.drawable.novel_shelf_edit_menu_item_selector);
                                if (position < 0) {
                                    GradientDrawable pressed = (GradientDrawable) ResourceUtil.getDrawable(R.drawable.novel_bg_shelf_edit_menu_first_item_pressed);
                                    pressed.setColor(ResourceUtil.getColor(R.color.GC72));
                                    GradientDrawable normal = (GradientDrawable) ResourceUtil.getDrawable(R.drawable.novel_bg_shelf_edit_menu_first_item);
                                    normal.setColor(ResourceUtil.getColor(R.color.GC13));
                                    // The pressed entry must go in before the empty-set entry: a
                                    // StateListDrawable picks the first matching set, and an empty
                                    // set matches every state.
                                    itemBg.addState(new int[]{android.R.attr.state_pressed}, pressed);
                                    itemBg.addState(new int[0], normal);
                                } else if (position > 0) {
                                    GradientDrawable pressed = (GradientDrawable) ResourceUtil.getDrawable(R.drawable.novel_bg_shelf_edit_menu_last_item_pressed);
                                    pressed.setColor(ResourceUtil.getColor(R.color.GC72));
                                    GradientDrawable normal = (GradientDrawable) ResourceUtil.getDrawable(R.drawable.novel_bg_shelf_edit_menu_last_item);
                                    normal.setColor(ResourceUtil.getColor(R.color.GC13));
                                    itemBg.addState(new int[]{android.R.attr.state_pressed}, pressed);
                                    itemBg.addState(new int[0], normal);
                                } else {
                                    itemBg.addState(new int[]{android.R.attr.state_pressed}, ResourceUtil.getDrawable(R.color.GC72));
                                    itemBg.addState(new int[0], ResourceUtil.getDrawable(R.color.GC13));
                                }
                                itemLayout.setBackground(itemBg);
                            }
                            // These sizes come from dimension resources already in pixels, so the
                            // text size is set with COMPLEX_UNIT_PX and is not scaled a second
                            // time.
                            float textSize = menu.resources.getDimensionPixelSize(R.dimen.novel_dimens_12dp);
                            int paddingLeft = menu.resources.getDimensionPixelSize(R.dimen.novel_dimens_6dp);
                            int paddingRight = menu.resources.getDimensionPixelSize(R.dimen.novel_dimens_14dp);
                            int drawablePadding = menu.resources.getDimensionPixelSize(R.dimen.novel_dimens_14dp);
                            TextView textView = new TextView(menu.context);
                            textView.setText(menuItem.title);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            textView.setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_transparent));
                            textView.setPadding(paddingLeft, 0, paddingRight, 0);
                            textView.setEnabled(true);
                            if (menuItem.getIcon() != null) {
                                Drawable icon = menuItem.getIcon();
                                if (icon != null) {
                                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                }
                                textView.setCompoundDrawables(menuItem.getIcon(), null, null, null);
                                textView.setCompoundDrawablePadding(drawablePadding);
                            }
                            textView.setTextColor(menu.textColor);
                            // The listener sits on the row rather than the text view, so the whole
                            // row, divider included, is the touch target.
                            itemLayout.setOnClickListener(new ShelfPositionClickListener(menu, menuItem));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, menu.itemHeight);
                            params.leftMargin = menu.context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_8dp);
                            itemLayout.addView(textView, params);
                            // The badge shows until a one-time preference keyed
                            // "shelf_menu_item_red_point_clicked_" plus the action name turns
                            // true; of the items built here, only the grid-mode item sets
                            // showRedPoint.
                            if (menuItem.showRedPoint) {
                                String actionName = menuItem.action.toString();
                                if (!AppContextHolder.getContext().getSharedPreferences("novel_one_time_flags", 0)
                                        .getBoolean("shelf_menu_item_red_point_clicked_" + actionName, false)) {
                                    BadgeView badge = new BadgeView(menu.context, null, android.R.attr.textViewStyle);
                                    badge.setId(R.id.badge_view);
                                    badge.setType(BadgeView.BadgeType.DOT);
                                    badge.setBadgeMargin(5, 10, 0, 0);
                                    // The second setId replaces the first, so the badge ends up
                                    // with the id novel_menu_item_red_point.
                                    badge.setId(R.id.novel_menu_item_red_point);
                                    if (badge.getParent() != null) {
                                        ((ViewGroup) badge.getParent()).removeView(badge);
                                    }
                                    // wrap the text view with a FrameLayout so the badge can overlay it
                                    ViewGroup parent = (ViewGroup) textView.getParent();
                                    // textView was just added to itemLayout, a LinearLayout, so
                                    // the parent is non-null and not a FrameLayout. The else
                                    // branch therefore runs: the text view is swapped for a
                                    // FrameLayout at the same index that holds the text view (now
                                    // match_parent) with the badge drawn over it.
                                    if (parent != null) {
                                        ViewGroup.LayoutParams badgeLp = badge.getLayoutParams();
                                        if (!(badgeLp instanceof FrameLayout.LayoutParams)) {
                                            badge.setLayoutParams(new FrameLayout.LayoutParams(badgeLp.width,
                                                    badgeLp.height));
                                        }
                                        ViewGroup.LayoutParams targetLp = textView.getLayoutParams();
                                        if (parent instanceof FrameLayout
                                                && targetLp.width == ViewGroup.LayoutParams.MATCH_PARENT
                                                && targetLp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                                            parent.addView(badge);
                                        } else {
                                            int indexOfChild = parent.indexOfChild(textView);
                                            parent.removeView(textView);
                                            FrameLayout container = new FrameLayout(badge.getContext());
                                            container.setLayoutParams(targetLp);
                                            parent.addView(container, indexOfChild, targetLp);
                                            textView.setLayoutParams(new ViewGroup.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.MATCH_PARENT));
                                            container.addView(textView);
                                            container.addView(badge);
                                        }
                                    }
                                }
                            }
                            int itemIndex = menuItem.index;
                            List<ShelfMenuItem> allItems = menu.items;
                            // This compares the item's own index field, not the loop counter, with
                            // the last position, so every row except the one indexed size-1 gets a
                            // 1px GC34 divider. Example: edit 0, grid 1, history 2 puts dividers
                            // under edit and grid.
                            if (itemIndex != (allItems != null && !allItems.isEmpty() ? menu.items.size() : 0) - 1) {
                                View divider = new View(menu.context);
                                divider.setBackgroundColor(ResourceUtil.getColor(R.color.GC34));
                                itemLayout.addView(divider, new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            }
                            contentLayout.addView(itemLayout);
                        }
                    }
                    PopupWindow popup = menu.popupWindow;
                    View anchor = menu.anchorView;
                    // The popup is shown by hand only when it is not already showing and has
                    // content. The old scroll listener is dropped, the anchor is held weakly and
                    // watched for scrolls, and the window is added through WindowManager with the
                    // anchor's window token.
                    if (!popup.isShowing && popup.contentView != null) {
                        popup.unregisterForScrollChanged();
                        popup.anchorRef = new WeakReference<>(anchor);
                        ViewTreeObserver observer = anchor.getViewTreeObserver();
                        if (observer != null) {
                            observer.addOnScrollChangedListener(popup.scrollChangedListener);
                        }
                        popup.anchorXOffset = xOffset;
                        popup.anchorYOffset = 0;
                        popup.isShowing = true;
                        popup.isDropDown = true;
                        WindowManager.LayoutParams popupLp = popup.createPopupLayout(anchor.getWindowToken());
                        popup.preparePopup(popupLp);
                        // findDropDownPosition reports whether the popup had to go above the
                        // anchor; when that result changes, refreshing the drawable state lets the
                        // background follow it.
                        boolean aboveAnchor = popup.findDropDownPosition(anchor, popupLp, xOffset, 0);
                        if (aboveAnchor != popup.aboveAnchor) {
                            popup.aboveAnchor = aboveAnchor;
                            if (popup.background != null) {
                                popup.popupView.refreshDrawableState();
                            }
                        }
                        // The animations and package name are set before addView, because later
                        // changes to these layout params would not reach a window that is already
                        // added.
                        popupLp.windowAnimations = popup.computeAnimationResource();
                        Context popupContext = popup.context;
                        if (popupContext != null) {
                            popupLp.packageName = popupContext.getPackageName();
                        }
                        popup.windowManager.addView(popup.popupView, popupLp);
                    }
                    PopupWindow shownPopup = menu.popupWindow;
                    // Repositions the shown popup relative to the anchor: x = anchor x + 5dp +
                    // anchorXOffset (-15dp), which places it 10dp left of the anchor; y = anchor
                    // bottom - 3.5dp + anchorYOffset (0).
                    if (shownPopup.isShowing) {
                        shownPopup.animationStyle = R.style.novel_shelf_popup_menu;
                        int[] location = new int[2];
                        menu.anchorView.getLocationOnScreen(location);
                        int yOffset = 0 - menu.resources.getDimensionPixelSize(R.dimen.novel_dimens_3_5dp);
                        int x = menu.resources.getDimensionPixelSize(R.dimen.novel_dimens_5dp) + location[0];
                        int popupX = menu.popupWindow.anchorXOffset + x;
                        int y = menu.anchorView.getHeight() + location[1] + yOffset;
                        PopupWindow popupWindow = menu.popupWindow;
                        popupWindow.update(popupX, popupWindow.anchorYOffset + y, -1, -1, false);
                    }
                    ConfirmStatistics.onEvent("click", "popmenu");
                    ConfirmStatistics.onEvent("show", "edit");
                }
            }
            // Runs whenever titleBarHelper exists, even when no menu was shown.
            AdStatsReporter.reportEvent(fromAction, "click", "shelf", "shelf_more", null, null, null);
            VipChargeRegistry vipInfo = ShelfManager.getInstance().getVipInfo(activity.getApplicationContext());
            if (vipInfo != null) {
                // Once the VIP count is non-zero, the red-dot flag is stored, which makes
                // showEditMenuRedDot return early on every later call.
                if (vipInfo.count != 0) {
                    SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
                    SharedPreferences.Editor editor = mPref.edit();
                    editor.putBoolean("edit_menu_red_dot_is_show", true);
                    editor.apply();
                }
            }
            if (activity.titleBarHelper != null) {
                activity.titleBarHelper.removeFromActionBar(activity.redDotView);
            }
        }
    }

    @SuppressLint("PrivateResource")
    public void applyTitleBarColor(int color) {
        // The placeholder exists only after onCreate inserts it above the content view, so earlier
        // calls, such as the onThemeChanged call inside onCreate, colour only the title bar.
        if (statusBarPlaceholder != null) {
            statusBarPlaceholder.setBackgroundColor(color);
        }
        applyTitleBarBackground(color);
        if (titleBarHelper != null) {
            int textColor = ResourceUtil.getColor(R.color.GC1);
            BdActionBar actionBar = titleBarHelper.actionBar;
            if (actionBar != null) {
                actionBar.setTitleResourceColor(textColor);
            }
        }
    }

    @SuppressLint("PrivateResource")
    public void showEditMenuRedDot() {
        // Returns early once the shown flag is stored (see showShelfPopupMenu), when there is no
        // current tab config, or when the config's status is not "1". Otherwise the dot appears
        // only under the same grid-mode-or-VIP test that adds the mode item to the shelf menu.
        TabConfig tabConfig = TabConfigManager.getInstance().getCurrentConfig();
        SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
        if (mPref.getBoolean("edit_menu_red_dot_is_show", false)
                || tabConfig == null
                || !TextUtils.equals(tabConfig.status, "1")) {
            return;
        }
        VipChargeRegistry vipInfo = ShelfManager.getInstance().getVipInfo(getApplicationContext());
        SharedPreferences shelfPrefs = SpHolder.get("NOVEL_SP_BOOK_SHELF").prefs;
        boolean gridModeUsed = shelfPrefs != null && shelfPrefs.getBoolean("key_book_shelf_grid_mode_used", false);
        if (gridModeUsed || (vipInfo != null && vipInfo.count != 0)) {
            if (redDotView == null) {
                redDotView = new ImageView(this);
            }
            // The RelativeLayout params below size the dot at 7dp square, placed 8dp down and 34dp
            // in from the action bar's top-left corner.
            redDotView.setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.novel_dimens_4dp));
            redDotView.setMaxWidth(getResources().getDimensionPixelOffset(R.dimen.novel_dimens_4dp));
            redDotView.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.novel_dimens_4dp));
            redDotView.setMaxHeight(getResources().getDimensionPixelOffset(R.dimen.novel_dimens_4dp));
            if (NightMode.isNightMode()) {
                redDotView.setImageResource(R.drawable.bdreader_actionbar_person_red_dot_night);
            } else {
                redDotView.setImageResource(R.drawable.bdreader_actionbar_person_red_dot);
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.novel_dimens_7dp), getResources().getDimensionPixelOffset(R.dimen.novel_dimens_7dp));
            lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_8dp);
            lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_34dp);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            redDotView.setLayoutParams(lp);
            if (titleBarHelper != null) {
                // Handed to removeFromActionBar before addView: ViewGroup.addView throws if the
                // view still has a parent, and this method can run more than once with the same
                // view.
                titleBarHelper.removeFromActionBar(redDotView);
                BdActionBar actionBar = titleBarHelper.actionBar;
                if (actionBar != null) {
                    actionBar.addView(redDotView);
                }
            }
        }
    }

    @SuppressLint("PrivateResource")
    @Override
    public void onThemeChanged(boolean stateChange) {
        super.onThemeChanged(stateChange);
        // Needs homeTabs and titleBarHelper to be set already, because nothing here checks them
        // for null; onCreate calls this method only after both exist. On the shelf tab the stored
        // offset is replayed with skipIfSame false, so the fade is redrawn in the current colours
        // even though the offset has not changed.
        boolean isShelfTab = "shelf".equals(homeTabs.initialTag);
        if (isShelfTab) {
            updateTitleAlpha(scrollOffset, false);
        } else {
            applyTitleBarColor(ResourceUtil.getColor(R.color.GC86));
            setTitleBarColorRes(R.color.novel_color_transparent);
        }
        // The search icon is fetched again after the theme change; when its parent is a
        // LinearLayout it also gets a 2dp right margin.
        Drawable drawable = ResourceUtil.getDrawable(R.drawable.novel_actionbar_search);
        BdActionBar searchBar = titleBarHelper.actionBar;
        if (searchBar != null) {
            searchBar.setRightImgZone1ImageSrc(drawable);
        }
        BdActionBar actionbar = titleBarHelper.actionBar;
        View rightView = actionbar != null ? actionbar.getRightImgZone1() : null;
        ViewGroup.LayoutParams lp = rightView != null ? rightView.getLayoutParams() : null;
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).rightMargin = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_2dp);
        }
        final Window window = getWindow();

        if (window != null) {
            window.setNavigationBarColor(ResourceUtil.getColor(R.color.GC16));
        }

        updateTitleViews();

        TabHost tabHost = homeTabs.tabHost;

        tabHost.setBackgroundColor(ResourceUtil.getColor(R.color.GC19));

        int tabCount = tabHost.getTabWidget().getTabCount();
        // Each tab item reloads its normal and selected icons from the resource ids in its
        // HomeTabInfo and then updates its theme for day or night.
        for (int i = 0; i < tabCount; i++) {
            View view = tabHost.getTabWidget().getChildTabViewAt(i);
            if (view instanceof NovelShelfTabItemView) {
                NovelShelfTabItemView tabItemView = (NovelShelfTabItemView) view;
                HomeTabInfo tabInfo = tabItemView.getHomeTabInfo();
                tabItemView.iconView.get().setImageDrawable(ResourceUtil.loadDrawable(tabInfo.iconRes));
                tabItemView.selectedIconView.get().setImageDrawable(ResourceUtil.loadDrawable(tabInfo.selectedIconRes));
                HomeTabInfo homeTabInfo = tabItemView.getHomeTabInfo();
                if ((homeTabInfo != null)) {
                    tabItemView.updateTheme(homeTabInfo, NightMode.isNightMode());
                }
            }
        }

    }

    @Override
    public int getBarStyle() {
        return 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The tracker starts before anything else, so whatever it measures includes
        // interceptLaunch and super.onCreate.
        StartupTracker.getInstance().begin();

        // When interceptLaunch returns true, none of the setup below runs.
        if (TransparentStyleHelper.interceptLaunch(NovelHomeActivity.this)) {
            return;
        }

        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable ex) {
        }

        // An invalid state finishes the activity at once; onDestroy checks the same isValidState
        // before resetting shared shelf state.
        if (!isValidState()) {
            finish();
            return;
        }

        final boolean isUserLogin = NovelAccount.isLogin();
        UrlUtil.updateLoginState(isUserLogin, false);

        // Reads fromaction from the JSON "param" extra into the static fromAction and the stats
        // helper. A missing or malformed extra is caught, and the previous static value, initially
        // "novel", is kept.
        Intent intent = getIntent();
        if (intent != null) {
            try {
                String param = intent.getStringExtra("param");
                JSONObject jobj = new JSONObject(param);
                if (jobj.has("fromaction")) {
                    fromAction = jobj.getString("fromaction");
                    NovelUbcHelper.setFromAction(fromAction);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The three media entry sources slide in from the left and every other source slides in
        // from the right; the closing pair of animations is the same in both cases.
        if ("media_history".equals(fromAction) || "media_bookshelf".equals(fromAction) || "media_recommend".equals(fromAction)) {
            this.setActivityAnim(R.anim.slide_in_from_left, R.anim.slide_out_to_right, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        } else {
            this.setActivityAnim(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }

        hasPendingInit = true;
        // Takes over the static refresh flag: it is cleared here and restored from
        // bookShelfTabFlag in onDestroy.
        bookShelfTabFlag = NovelBookShelfTab.needRefresh;
        if (bookShelfTabFlag) {
            NovelBookShelfTab.needRefresh = false;
        }
        ReadTimeRecord.enterTime = System.currentTimeMillis();

        NovelSdkInit.init(this);

        // Command data is dispatched once and then removed from the intent, so a later read of the
        // same intent does not dispatch it again.
        String commandData = getIntent().getStringExtra("commanddata");
        if (!TextUtils.isEmpty(commandData)) {
            CommandDispatcher.getInstance(getApplicationContext()).dispatch(commandData);
            getIntent().removeExtra("commanddata");
        }

        // Intent data goes to AdIntentHandler. Intent.setType also clears any data URI by platform
        // rule, and onNewIntent and onResume repeat this check on the current intent.
        commandData = ResourceUtil.getIntentData(getIntent());
        if (!TextUtils.isEmpty(commandData)) {
            AccountContext accountContext = AppContextHolder.getAccountContext();
            getIntent();
            NovelAccountListener listener = accountContext.listener;
            if (listener != null) {
                NovelAccountListenerImpl accountListener = (NovelAccountListenerImpl) listener;
            }
            AdIntentHandler.handle(getIntent(), commandData);
            getIntent().setType(null);
        }

        pagerTabHost = new BdPagerTabHost(this);

        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(0);
        this.scrollMode = ScrollConfig.ScrollMode.HOVER;
        setContentView(rootLayout);
        // These defaults stay when the extra lacks "tab" or cannot be parsed: code -1 and the
        // shelf. Example: tab 901 gives "book_store", while tab 1007 gives "free", which matches
        // none of the tabs added below.
        int tab = -1;
        String tabName = "shelf";
        try {
            Intent it = getIntent();
            String param = it.getStringExtra("param");
            JSONObject jobj = new JSONObject(param);
            if (jobj.has("fromaction")) {
                fromAction = jobj.getString("fromaction");
                NovelUbcHelper.setFromAction(fromAction);
            }

            if (jobj.has("tab")) {
                tab = jobj.getInt("tab");
                tabName = tabNameFromCode(tab);
            }
        } catch (Exception ex) {

        }
        if ("shelf".equals(tabName)) {
            titleText = "书架";
        } else {
            titleText = "免费书城";
        }
        homeTabs = new HomeTabsState(tabName);
        // tabMode is 1 for a book store start and 0 for every other start; onResume uses it to
        // reapply the non-shelf colours, and a value of 4, which is not set here, hides the bar.
        TabConfigManager.getInstance().tabMode = "book_store".equals(tabName) ? 1 : 0;

        HomeTabsState tabsState = homeTabs;
        List<HomeTabInfo> tabs = new ArrayList<>();

        // Each onCreate appends its configs to the shared TabConfigManager list; onDestroy clears
        // that list and drops the singleton.
        TabConfig shelfTabConfig = new TabConfig();
        shelfTabConfig.status = "1";
        shelfTabConfig.type = "na";
        TabConfigManager shelfConfigManager = TabConfigManager.getInstance();
        if (shelfConfigManager.configs == null) {
            shelfConfigManager.configs = new ArrayList<>();
        }
        shelfConfigManager.configs.add(shelfTabConfig);
        HomeTabInfo shelfTabInfo = new HomeTabInfo();
        shelfTabInfo.title = "书架";
        shelfTabInfo.tag = "shelf";
        shelfTabInfo.textColorRes = NightMode.isNightMode() ? R.color.novel_shelf_tab_text_color : R.color.NC5;
        int normalTextColor = R.color.NC1;
        shelfTabInfo.selectedTextColorRes = normalTextColor;
        shelfTabInfo.iconRes = R.drawable.novel_tabbar_shelf;
        shelfTabInfo.selectedIconRes = R.drawable.novel_tabbar_shelf_selected;
        TabConfigManager.getInstance();
        // pick the fragment type from the tab config
        TabFragment shelfFragment;
        // type "na" and status "1" are set just above, so this first branch is the one taken and
        // the shelf tab uses NativeShelfFragment; only the fragment's class is kept for the tab
        // host.
        if (shelfTabConfig.type.equals("na") && shelfTabConfig.status.equals("1")) {
            shelfFragment = new NativeShelfFragment();
            shelfFragment.tabConfig = shelfTabConfig;
        } else if (TextUtils.equals(shelfTabConfig.type, "h5")
                && (TextUtils.equals(shelfTabConfig.key, "person") || TextUtils.equals(shelfTabConfig.key, "free")
                || TextUtils.equals(shelfTabConfig.key, "vip"))) {
            shelfFragment = new H5TabFragment();
            shelfFragment.tabConfig = shelfTabConfig;
        } else if (shelfTabConfig.type.equals("h5")) {
            shelfFragment = new H5Fragment();
            shelfFragment.tabConfig = shelfTabConfig;
        } else {
            shelfFragment = new DefaultTabFragment();
        }
        shelfTabInfo.fragmentClass = (Class<? extends TabContent>) shelfFragment.getClass();
        tabs.add(shelfTabInfo);

        TabConfig bookStoreConfig = new TabConfig();
        bookStoreConfig.type = "h5";
        bookStoreConfig.key = "book_store";
        bookStoreConfig.url = String.format("%s/boxnovel/recommend", TransparentStyleHelper.getHost());
        TabConfigManager storeConfigManager = TabConfigManager.getInstance();
        if (storeConfigManager.configs == null) {
            storeConfigManager.configs = new ArrayList<>();
        }
        storeConfigManager.configs.add(bookStoreConfig);
        new BookStoreTab();
        HomeTabInfo bookStoreTabInfo = new HomeTabInfo();
        bookStoreTabInfo.title = "书城";
        bookStoreTabInfo.tag = "book_store";
        bookStoreTabInfo.textColorRes = NightMode.isNightMode() ? R.color.novel_shelf_tab_text_color : R.color.NC5;
        bookStoreTabInfo.selectedTextColorRes = normalTextColor;
        bookStoreTabInfo.iconRes = R.drawable.novel_tabbar_book_store;
        bookStoreTabInfo.selectedIconRes = R.drawable.novel_tabbar_book_store_selected;
        bookStoreTabInfo.fragmentClass = BookStoreTab.class;
        tabs.add(bookStoreTabInfo);

        // The order of the tab list fixes the tab indices, shelf 0 and store 1, which onNewIntent
        // and selectFeedTab rely on.
        HomeTabViewFactory tabViewFactory = new HomeTabViewFactory();
        String initialTag = tabsState.initialTag;
        ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
        tabsState.tabHost = (HomeFragmentTabHost) LayoutInflater.from(this).inflate(R.layout.novel_home_fragment_tabs, contentParent, false);
        tabsState.tabHost.setup(this, getTabFragmentManager(), android.R.id.tabcontent);
        tabViewFactory.tabHost = tabsState.tabHost;
        tabsState.tabs = tabs;
        boolean selectPending = true;
        for (HomeTabInfo tabInfo : tabs) {
            if (tabInfo.fragmentClass == null) {
                continue;
            }
            // the first tab, or the first tab matching the initial tag, becomes the current one
            if (selectPending && TextUtils.isEmpty(initialTag) || selectPending && TextUtils.equals(initialTag, tabInfo.tag)) {
                // Only the first match is selected. With initialTag "shelf" or "book_store" the
                // matching tab becomes current; a name such as "recom" matches neither tab, so
                // currentTag keeps whatever HomeTabsState already held.
                tabsState.currentTag = tabInfo.tag;
                tabInfo.selected = true;
                selectPending = false;
            }
            View tabView = tabViewFactory.createTabView(this, tabInfo);
            tabView.setTag(tabInfo.tag);
            ((TabItemViewLayout) tabView).setExtraTabClickListener(new BackClickHandler(tabViewFactory));
            HomeFragmentTabHost tabHost = tabsState.tabHost;
            TabHost.TabSpec spec = tabHost.newTabSpec(tabInfo.tag).setIndicator(tabView);
            Class<? extends TabContent> fragmentClass = tabInfo.fragmentClass;
            spec.setContent(new HomeFragmentTabHost.DummyTabFactory(tabHost.context));
            String tag = spec.getTag();
            HomeFragmentTabHost.TabInfo hostTabInfo = new HomeFragmentTabHost.TabInfo(tag, fragmentClass, null);
            // When the host is already attached, a fragment found under the same tag that is still
            // attached is detached, so it does not stay on screen beside the selected tab.
            if (tabHost.attached) {
                TabContent fragment = tabHost.fragmentManager.fragmentStore.findByTag(tag);
                hostTabInfo.fragment = fragment;
                if (fragment != null && !fragment.detached) {
                    TabTransaction transaction = new TabTransaction(tabHost.fragmentManager);
                    transaction.detach(hostTabInfo.fragment);
                    transaction.commit(false);
                }
            }
            tabHost.tabInfos.add(hostTabInfo);
            tabHost.addTab(spec);
        }
        // The listener is set before the current tag is applied, so that selection goes through
        // tabChangeListener.
        tabsState.tabHost.setOnTabChangedListener(tabsState.tabChangeListener);
        tabsState.tabHost.setCurrentTabByTag(tabsState.currentTag);

        // Codes 900-902 come from startNovelHome's RECOMMEND, MALE and FEMALE; each one selects
        // the store tab and then its category.
        if (tab != -1) {
            switch (tab) {
                case 900:
                    selectFeedTab(StoreCategory.RECOMMEND);
                    break;
                case 901:
                    selectFeedTab(StoreCategory.MALE);
                    break;
                case 902:
                    selectFeedTab(StoreCategory.FEMALE);
                    break;
                default:
                    break;
            }
        }

        TabHost tabHost = homeTabs.getTabHost();
        tabHost.setBackground(ResourceUtil.getDrawable(R.color.GC16));
        homeTabs.tabSelectListener = new NoticeListener(this);

        rootLayout.addView(tabHost, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The title is set and then hidden. The bar keeps the search icon in its right zone, with
        // this activity's BackClickHandler as the click listener and the search string as the
        // content description.
        titleBarHelper = createTitleBar();
        titleBarHelper.setTitle(titleText);
        int titleColor = ResourceUtil.getColor(R.color.GC1);
        BdActionBar titleActionBar = titleBarHelper.actionBar;
        if (titleActionBar != null) {
            titleActionBar.setTitleResourceColor(titleColor);
        }
        titleBarHelper.setTitleVisibility(View.GONE);

        Drawable drawable = ResourceUtil.getDrawable(R.drawable.novel_actionbar_search);
        BdActionBar actionbar = titleBarHelper.actionBar;
        if (actionbar != null) {
            actionbar.setRightImgZone1ImageSrc(drawable);
        }
        if (actionbar != null) {
            actionbar.setRightImgZone1Visibility(View.VISIBLE);
        }
        BackClickHandler searchClickHandler = new BackClickHandler(this);
        if (actionbar != null) {
            actionbar.setRightImgZone1OnClickListener(searchClickHandler);
        }
        String searchDescription = getString(R.string.novel_search);
        if (actionbar != null) {
            actionbar.setRightImgZone1ContentDes(searchDescription);
        }

        // On a shelf start, ShelfPostTask is posted to the action bar, so it runs after this setup
        // has finished on the main thread.
        if (homeTabs != null && TextUtils.equals("shelf", homeTabs.initialTag)) {
            if (titleBarHelper != null) {
                View view = titleBarHelper.actionBar;
                if (view != null) {
                    view.post(new ShelfPostTask(this));
                }
            }
        }

        setBarVisible(true);

        BdActionBar bdActionBar = titleBarHelper.actionBar;
        if (bdActionBar != null) {
            bdActionBar.setRightZone2ImageVisibility(View.INVISIBLE);
        }

        int debugLevel = AppContextHolder.debugLevel;
        // Makes sure an access_bookshelf entry exists in the shared registry without replacing one
        // that is already there.
        if (AccessRegistry.entries.get("access_bookshelf") == null) {
            AccessEntry mEntry = new AccessEntry();
            AccessRegistry.entries.put("access_bookshelf", mEntry);
        }
        if (AccessRegistry.entries.get("access_bookshelf") == null) {
            AccessEntry mEntry = new AccessEntry();
            AccessRegistry.entries.put("access_bookshelf", mEntry);
        }

        SystemClock.uptimeMillis();
        // Applies the theme colours now that the tab host and title bar exist; the status-bar
        // placeholder is created later, so only later calls colour it.
        onThemeChanged(NightMode.isNightMode());

        // On a new instance hasNovelFromParams is still false at this point. The intro shows only
        // when the stored flag reads false; its default is true, and onDestroy writes true.
        if (!hasNovelFromParams) {
            Map<Long, NovelItemEntry> entries = NovelAccount.bookEntries;
            if (!new NovelPrefs("").getBoolean("Key_novel_Tab_Introduce", true)) {
                showTabIntroduce();
            }
        }
        showEditMenuRedDot();
        hasNovelFromParams = false;

        // mStatistic starts at 1001 when there are no from-params and the shelf is empty,
        // otherwise at 1000. Entries from DiscoveryNovelDetailActivity report it under "novel".
        // Other entries let the param's tab code replace it, report only code 1000, and style the
        // bar from it. Example: an empty shelf with no tab code gives 1001, which tabNameFromCode
        // maps to "recom", so the non-shelf style hides the edit button.
        if (intent != null) {
            String NOVEL_FROM_PARAMS = "key_novel_from_params";
            String fromParams = intent.getStringExtra(NOVEL_FROM_PARAMS);
            String keyFrom = intent.getStringExtra("from");

            boolean hasFromParams = false;
            if (!TextUtils.isEmpty(fromParams)) {
                hasNovelFromParams = true;
                hasFromParams = true;
            }

            int mStatistic;
            // A failed shelf query counts as having books (see hasBookshelfBooks), which gives
            // 1000.
            if (!hasFromParams && !hasBookshelfBooks()) {
                mStatistic = 1001;
                hasNovelFromParams = false;
            } else {
                mStatistic = 1000;
            }

            String KEY_FROM_ACTIVITY = "key_from_activity";
            String fromActivity = intent.getStringExtra(KEY_FROM_ACTIVITY);

            if (!TextUtils.isEmpty(fromActivity) && TextUtils.equals(fromActivity,
                    "DiscoveryNovelDetailActivity")) {
                if (!TextUtils.isEmpty(fromActivity) && TextUtils.equals(fromActivity,
                        "DiscoveryNovelDetailActivity")) {
                    ConfirmStatistics.onTabEvent("novel", mStatistic);
                }
            } else {
                try {
                    Intent it = getIntent();
                    String param = it.getStringExtra("param");
                    JSONObject jobj = new JSONObject(param);
                    if (jobj.has("fromaction")) {
                        fromAction = jobj.getString("fromaction");
                        NovelUbcHelper.setFromAction(fromAction);
                    }

                    if (jobj.has("tab")) {
                        mStatistic = jobj.getInt("tab");
                    }
                } catch (Exception ex) {

                } finally {
                    // Runs even when parsing fails, because it sits in finally; mStatistic then
                    // keeps its earlier value.
                    if (mStatistic == 1000) {
                        ConfirmStatistics.onTabEvent(fromAction, mStatistic);
                    }
                    applyNonShelfStyle(tabNameFromCode(mStatistic));
                }
            }
        }

        ActivityAnimUtil.setDefaultAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);

        {

            // background   去掉白色窗体
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                View contentView = decorView.findViewById(R.id.root_container);
                if (contentView != null) {
                    contentView.setBackgroundColor(0);
                }
            }

        }
        TaskRunner.postTask(new DeleteFileTask(1), "DELETE_FILE", 3, 0L);
        //移动文件
        TaskRunner.postTask(new FileMoveTask(0), "MOVE_FILE", 3, 0L);

        updateTitleViews2();

        {
            // set top bar style
            int bgColor = ResourceUtil.getColor(R.color.novel_color_transparent);
            // Both bars are transparent, with no shadow or divider, and only the top one is
            // immersive. The new bar replaces topBar, and apply() runs only when an earlier bar
            // was present.
            SearchTopBar top = new SearchTopBar(this);
            BarStyleBuilder topBuilder = new BarStyleBuilder(1);
            topBuilder.color = bgColor;
            topBuilder.showShadow = false;
            topBuilder.showDivider = false;
            topBuilder.immersive = true;
            topBuilder.styleType = 0;
            top.topStyle = new BarStyle(topBuilder).config;
            BarStyleBuilder bottomBuilder = new BarStyleBuilder(1);
            bottomBuilder.color = bgColor;
            bottomBuilder.showShadow = false;
            bottomBuilder.showDivider = false;
            bottomBuilder.immersive = false;
            bottomBuilder.styleType = 0;
            top.bottomStyle = new BarStyle(bottomBuilder).config;
            BarController previousBar = topBar;
            topBar = top;
            if (previousBar != null) {
                top.apply();
            }
        }

        // The content view is pushed down by the status-bar height, and a placeholder of that
        // height is inserted just before it in the same parent for applyTitleBarColor to paint.
        // Null layout params become MATCH_PARENT by WRAP_CONTENT; other non-margin params are
        // copied into margin params.
        View contentView = super.getContentView();
        {
            // set content view top margin below the status bar
            if (contentView != null) {
                ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                ViewGroup.MarginLayoutParams margin = null;
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    margin = (ViewGroup.MarginLayoutParams) lp;
                } else if (lp == null) {
                    margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    margin = new ViewGroup.MarginLayoutParams(lp);
                }
                margin.topMargin = DeviceInfo.getStatusBarHeight();
                contentView.setLayoutParams(margin);
                ViewParent parent = contentView.getParent();
                if (parent instanceof ViewGroup) {
                    statusBarPlaceholder = new View(this);
                    ViewPager.LayoutParams statusLp = new ViewPager.LayoutParams();
                    statusLp.width = ViewPager.LayoutParams.MATCH_PARENT;
                    statusLp.height = DeviceInfo.getStatusBarHeight();
                    ((ViewGroup) parent).addView(statusBarPlaceholder, ((ViewGroup) parent).indexOfChild(contentView), statusLp);
                }
            }
        }
        AdStatsReporter.post(new ShelfStatsEvent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the one that getIntent returns from now on, including in
        // onResume.
        setIntent(intent);
        String commandData = ResourceUtil.getIntentData(getIntent());
        if (!TextUtils.isEmpty(commandData)) {
            AccountContext accountContext = AppContextHolder.getAccountContext();
            getIntent();
            NovelAccountListener listener = accountContext.listener;
            if (listener != null) {
                NovelAccountListenerImpl accountListener = (NovelAccountListenerImpl) listener;
            }
            AdIntentHandler.handle(getIntent(), commandData);
            getIntent().setType(null);
        }

        try {
            // Every new intent returns to tab 0, the shelf; a failure while switching is only
            // printed.
            currentTabIndex = 0;
            if (homeTabs != null) {
                homeTabs.getTabHost();
                homeTabs.getTabHost().setCurrentTab(currentTabIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onDestroy() {
        // The shelf-related resets run only in a valid state, matching onCreate, which finishes
        // early otherwise. The intro flag is written true, the refresh flag is handed back,
        // pending cloud values and the shelf cache are dropped, and the reading session is
        // released unless reading is in progress.
        super.onDestroy();

        if (isValidState()) {
            NovelBookShelfTab.needRefresh = bookShelfTabFlag;
            Map<Long, NovelItemEntry> entries = NovelAccount.bookEntries;
            new NovelPrefs("").putBoolean("Key_novel_Tab_Introduce", true);
            CloudJumpCallback callback = CloudJumpCallback.getInstance();
            ContentValues values = callback.pendingValues;
            if (values != null) {
                values.clear();
                callback.pendingValues = null;
            }
            CloudJumpCallback.activeCallback = null;
            ShelfManager.getInstance();
            ShelfManager.cache = null;

            if (!ReadingSessionInfo.getInstance().isReading) {
                if (ReadingSessionInfo.listener != null) {
                    ReadingSessionInfo.listener = null;
                }
                ReadingSessionManager.getInstance().release();
            }
        }
        // Everything from here runs whatever the state: views are detached, the shared tab
        // fragments and configs are cleared, and the TabConfigManager singleton is dropped.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
        TabConfigManager configManager = TabConfigManager.getInstance();
        List<TabContent> fragments = configManager.fragments;
        if (fragments != null) {
            fragments.clear();
            configManager.fragments = null;
        }
        List<TabConfig> configs = configManager.configs;
        if (configs != null) {
            configs.clear();
            configManager.configs = null;
        }
        if (TabConfigManager.instance != null) {
            TabConfigManager.instance = null;
        }
        // The popup is dismissed and the helper's menu, context and singleton are cleared;
        // showShelfPopupMenu passed this activity to getInstance.
        ShelfMenuHelper helper = ShelfMenuHelper.getInstance(this.getApplicationContext());
        ShelfPopupMenu menu = helper.menu;
        if (menu != null) {
            menu.popupWindow.dismiss();
            helper.menu = null;
        }
        helper.context = null;
        ShelfMenuHelper.instance = null;
        // The tab host loses its context and its parent is emptied; the decor view is emptied
        // last.
        if (homeTabs != null) {
            final HomeFragmentTabHost tabs = homeTabs.tabHost;
            if (tabs != null) {
                tabs.context = null;
                ViewParent parent = tabs.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
            }
        }
        final Window window = this.getWindow();
        if (window != null) {
            View view = window.getDecorView();
            if (view != null && view instanceof ViewGroup) {
                ((ViewGroup)view).removeAllViews();
            }
        }
    }

    /**
     * Maps tab codes to tab tags: 900-902 to "book_store", 1001-1004 and 1006 to "recom", 1007 to
     * "free", 1008 to "person", 1009 to "vip", and anything else, including 1000, 1005 and -1, to
     * "shelf". Only "shelf" and "book_store" match a tab built in onCreate.
     */
    public final String tabNameFromCode(final int code) {
        switch (code) {
            case 900:
            case 901:
            case 902:
                return "book_store";
            default:
                break;
        }

        switch (code) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
                return "recom";
            default:
                break;
        }

        switch (code) {
            case 1006:
                return "recom";
            case 1007:
                return "free";
            case 1008:
                return "person";
            case 1009:
                return "vip";
            default:
                break;
        }
        return "shelf";
    }

    /**
     * Index 1 is the store tab because it is the second tab added in onCreate. If the store
     * fragment or its view is not available yet, the category is kept in pendingTab.
     */
    public void selectFeedTab(StoreCategory category) {
        // Does nothing until onCreate has built homeTabs. RECOMMEND maps to 0, the same value
        // pendingTab starts with.
        if (homeTabs == null) {
            return;
        }
        final int index = 1;
        homeTabs.getTabHost().setCurrentTab(index);


        TabFragmentManager tabFragmentManager = getTabFragmentManager();
        if (tabFragmentManager == null) {
            String storeTag = BookStoreTab.TAG;
            pendingTab = category == StoreCategory.MALE ? 1001 : category == StoreCategory.FEMALE ? 1002 : 0;
        } else {
            TabContent content = tabFragmentManager.fragmentStore.findByTag("book_store");
            if (content instanceof BookStoreTab) {
                BookStoreTab bookStoreTab = (BookStoreTab) content;
                FrameLayout rootView = bookStoreTab.pagerTabHost;
                if (rootView != null && rootView.isAttachedToWindow()) {
                    // The category switch is posted to the store's pager host, so it runs on a
                    // later main-thread turn after this tab change, and only while that view is
                    // attached.
                    rootView.post(new SelectFeedTabTask(bookStoreTab, category));
                } else {
                    // The store's view went with the last tab switch: its new view reads pendingTab.
                    pendingTab = category == StoreCategory.MALE ? 1001 : category == StoreCategory.FEMALE ? 1002 : 0;
                }
            } else {
                String storeTag = BookStoreTab.TAG;
                pendingTab = category == StoreCategory.MALE ? 1001 : category == StoreCategory.FEMALE ? 1002 : 0;
            }
        }
    }

    /**
     * Only the first BookStoreTab in the shared fragment list is affected; nothing happens when
     * the list is empty, holds no store tab, or the store has no host. intercept true clears the
     * disallow flag so the store's ViewPager may take swipes, and false sets it.
     * requestDisallowInterceptTouchEvent also passes the flag up to the pager's parents.
     */
    public void setPagerTouchIntercept(boolean intercept) {
        ShelfFragment fragment = null;
        final TabConfigManager configManager = TabConfigManager.getInstance();
        List<TabContent> tabFrags = configManager.fragments;
        if (tabFrags != null && tabFrags.size() > 0) {
            for (TabContent f : configManager.fragments) {
                if (f instanceof ShelfFragment) {
                    ShelfFragment shelfFragment = (ShelfFragment) f;
                    fragment = shelfFragment;
                    break;
                }
            }
        }
        BookStoreTab storeFragment = null;
        final TabConfigManager configManager2 = TabConfigManager.getInstance();
        List<TabContent> tabFrags2 = configManager2.fragments;
        if (tabFrags2 != null && tabFrags2.size() > 0) {
            for (TabContent f : configManager2.fragments) {
                if (f instanceof BookStoreTab) {
                    BookStoreTab storeTab = (BookStoreTab) f;
                    storeFragment = storeTab;
                    break;
                }
            }
        }
        if (storeFragment != null) {
            boolean disallowIntercept = !intercept;
            BdPagerTabHost host = storeFragment.pagerTabHost;
            if (host != null) {
                host.getViewPager().requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        }
    }

    /**
     * Null or empty URLs, and URLs already containing "data=", come back unchanged. Otherwise the
     * current static fromAction is wrapped as {"fromaction":...}, URL-encoded and placed after
     * "&data=", always with an ampersand. Example: fromAction "novel" gives the value
     * %7B%22fromaction%22%3A%22novel%22%7D. If encoding fails, the value part is empty.
     */
    public static String appendFromData(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.indexOf("data=") != -1) {
            return url;
        }
        JSONObject jobj = new JSONObject();
        String fromaction = "";
        try {
            jobj.put("fromaction", fromAction);
            fromaction = URLEncoder.encode(jobj.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return NumberTextUtils.concat(url, (NumberTextUtils.concat("&data=", fromaction)));
    }

    @Override
    public void finish(){
        super.finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode,event);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        if(null != cardReceiver){
            unregisterReceiver(cardReceiver);
            cardReceiver = null;
        }
    }

    @Override
    public void onResume() {
        // The login state is refreshed each time the screen returns, as in onCreate.
        super.onResume();

        final boolean isLogin = NovelAccount.isLogin();

        UrlUtil.updateLoginState(isLogin, false);

        if (cardReceiver == null) {
            cardReceiver = new NovelCardReceiver(getApplicationContext());
        }
        // Listens only for the novel follow-update action, and only while resumed.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
        registerReceiver(cardReceiver, iFilter);

        String commandData = ResourceUtil.getIntentData(getIntent());
        if (!TextUtils.isEmpty(commandData)) {
            // With intent data pending, currentTabIndex becomes 0 only when the shelf has books;
            // the tab host itself is not switched here.
            if (hasBookshelfBooks()) {
                currentTabIndex = 0;
            }
            AdIntentHandler.handle(getIntent(), commandData);
            getIntent().setType(null);
        }
        isResumed = true;
        // Shelf sync is skipped for the four feed entry sources and when no account listener is
        // set.
        if (!"feedtabnovel".equals(fromAction)
                && !"feednovelerror".equals(fromAction)
                && !"feednovelna_shelf".equals(fromAction)
                && !"feednovelna_top".equals(fromAction)) {
            NovelAccountListener listener = AppContextHolder.getAccountContext().listener;
            if (listener != null) {
                NovelAccountListenerImpl accountListener = (NovelAccountListenerImpl) listener;
                ShelfSync.sync();
            }
        }

        DeviceInfo.refresh();
        AppContextHolder.getContext();
        if (TextUtils.isEmpty("")) {
            int migrationState = UidMigration.state;
            AppContextHolder.getContext();
            Iterator<LocalBookItem> bookIterator = NovelBookDataManager.getInstance().getAllBooks().iterator();

            // books owned by the current uid are reassigned to the anonymous owner
            while (bookIterator.hasNext()) {
                NovelItemBase item = bookIterator.next();

                // Each book whose owner equals the device uid, and is not already anonymous, is
                // updated with a new item that carries just its book id and the anonymous owner.
                if (TextUtils.equals(item.ownerUid, DeviceInfo.getUid())
                        && !TextUtils.equals(item.ownerUid, "anonymous")) {
                    LocalBookItem changeItem = new LocalBookItem();
                    changeItem.ownerUid = "anonymous";
                    changeItem.bookId = item.bookId;
                    NovelBookDataManager.getInstance().updateBook(changeItem);
                    int updatedState = UidMigration.state;
                }
            }
        }

        TaskRunner.runPending();

        // The action bar frame's top margin is forced to 0 while its other margins stay; the
        // status-bar gap comes from the content view's top margin set in onCreate.
        View view = findViewById(R.id.actionbar_root_frame_layout);
        if (view instanceof FrameLayout) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams ffLp = (FrameLayout.LayoutParams) lp;

                ffLp.setMargins(ffLp.leftMargin, 0, ffLp.rightMargin, ffLp.bottomMargin);
            }
        }

        // Because tabMode is set in onCreate, a store start gets the non-shelf colours again on
        // every resume; a tabMode of 4 also hides the bar.
        if (TabConfigManager.getInstance().tabMode != 0) {
            applyTitleBarColor(ResourceUtil.getColor(R.color.GC86));
            setTitleBarColorRes(R.color.novel_color_transparent);
        }

        if (TabConfigManager.getInstance().tabMode == 4) {
            setBarVisible(false);
        }
    }

    /**
     * Returns true when the shelf query yields at least one row, and also when the query throws; a
     * null or empty cursor gives false. The finally block closes the cursor on every path.
     */
    public boolean hasBookshelfBooks() {
        Cursor cursor = null;
        try {
            cursor = NovelBookDataManager.getInstance().queryShelfBooks();
            if (cursor != null && cursor.getCount() != 0) {
                return true;
            }
            AdStatsReporter.closeSafely(cursor);
        } catch (Exception ex) {
            return true;
        } finally {
            AdStatsReporter.closeSafely(cursor);
        }
        return false;
    }

    @Override
    @SuppressLint("PrivateResource")
    public void applyTitleBarBackground(int color) {
        // When the host's common_title_bar is present, that view gets the colour and the container
        // turns transparent; without it, the helper's bar gets GC86 whatever colour was passed.
        // Both paths end with the transparent title-bar resource.
        View hostActionBar = findViewById(R.id.common_title_bar);
        View titleBarContainer = findViewById(R.id.title_bar_container);
        if (hostActionBar != null) {
            hostActionBar.setBackgroundColor(color);
            if (titleBarContainer != null) {
                titleBarContainer.setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_transparent));
            }
        } else {
            titleBarHelper.setBackgroundColor(ResourceUtil.getColor(R.color.GC86));
        }
        setTitleBarColorRes(R.color.novel_color_transparent);
    }

    /**
     * Alpha grows linearly with |yOffset| over 100 units and then saturates: yOffset 0 gives alpha
     * 0, 50 gives 127 (0.5 * 255 truncated), and -250 gives 255. The result is srcColor with that
     * alpha.
     */
    public final int blendColorAlpha(float yOffset, int srcColor) {
        int up = 0;
        float gradualPercent = Math.abs(yOffset / 100);
        // 淡入的范围大小
        float alpha = Math.min(gradualPercent, 1);

        // The clamps keep the value within 0..255 whatever the ratio.
        int mbyAlpha = (int) (Math.abs(alpha) * 255);
        mbyAlpha = Math.max(mbyAlpha, up);
        mbyAlpha = Math.min(mbyAlpha, 255);

        return ColorAlphaUtil.withAlpha(srcColor, mbyAlpha);
    }

    @SuppressLint("PrivateResource")
    public void updateTitleAlpha(final float yOffset, boolean skipIfSame) {
        // With skipIfSame, a repeated offset returns without work. Otherwise the offset is stored
        // for onThemeChanged, and the bar colour (GC18) and the title shadow (GC34) both get the
        // same alpha.
        if (skipIfSame && scrollOffset == yOffset) {
            return;
        }
        scrollOffset = yOffset;
        int colorWithAlpha = blendColorAlpha(yOffset, ResourceUtil.getColor(R.color.GC18));
        applyTitleBarColor(colorWithAlpha);
        View shadow = findViewById(R.id.title_shadow);
        if (shadow != null) {
            colorWithAlpha = blendColorAlpha(yOffset, ResourceUtil.getColor(R.color.GC34));
            shadow.setBackgroundColor(colorWithAlpha);
        }
    }

    /**
     * Adds a full overlay straight onto the decor view: a ViewPager with a single intro page and
     * one dot per page. The first dot gets the same background that DotIndicatorListener gives the
     * selected page.
     */
    public final void showTabIntroduce() {

        View view = LayoutInflater.from(this).inflate(R.layout.novel_tab_introduce, null);
        ViewPager vp = (ViewPager) view.findViewById(R.id.novel_tab_introduce_viewPager);
        ViewGroup dots_layout = (ViewGroup) view.findViewById(R.id.novel_tab_introduce_dots);
        final List<View> views = new ArrayList<View>(2);
        View view1 = LayoutInflater.from(this).inflate(R.layout.novel_tab_introduce_page1, null);
        views.add(view1);
        NovelContainerImageView sign_in_bg = (NovelContainerImageView) view1.findViewById(R.id.novel_tab_introduce_sign_in_bg);
        final View finalView = sign_in_bg;

        // Posted so the tab bar has been laid out before its position is read. The image is placed
        // at the second bar item's screen position, shifted right by a quarter of the space around
        // its text: an item 200 px wide with text 80 px wide gives (200 - 80) / 4 = 30 px.
        sign_in_bg.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) finalView.getLayoutParams();
                LinearLayout container = (LinearLayout) pagerTabHost.getPagerTabBar().getChildAt(0);
                TextView bookStoreItem = (TextView) container.getChildAt(1);
                int[] location = new int[2];
                bookStoreItem.getLocationOnScreen(location);
                int marginLeft = (int) (bookStoreItem.getMeasuredWidth() - bookStoreItem.getPaint().measureText(bookStoreItem.getText().toString())) / 4;
                lp.leftMargin = location[0] + marginLeft;
                lp.topMargin = location[1];
                finalView.setLayoutParams(lp);
            }
        });
        NovelImageLoader.getInstance().getPreFetchBitmap("https://images.example/intro-logo.png", sign_in_bg, null);
        ImageView nav_dots[] = new ImageView[views.size()];

        for (int i = 0; i < views.size(); i++) {
            nav_dots[i] = new ImageView(this);
            // Each dot is 5dp square, with 8dp margins on both sides.
            nav_dots[i].setLayoutParams(new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.novel_dimens_5dp), (int) getResources().getDimension(R.dimen.novel_dimens_5dp)));
            if (i == 0) {
                nav_dots[i].setBackground(getResources().getDrawable(R.drawable.novel_dot));
            } else {
                nav_dots[i].setBackground(getResources().getDrawable(R.drawable.novel_dot_current));
            }


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            params.leftMargin = (int) getResources().getDimension(R.dimen.novel_dimens_8dp);
            params.rightMargin = (int) getResources().getDimension(R.dimen.novel_dimens_8dp);
            dots_layout.addView(nav_dots[i], params);
        }


        vp.addOnPageChangeListener(new DotIndicatorListener(nav_dots));
        vp.setAdapter(new IntroPagerAdapter(views));
        ((ViewGroup) getWindow().getDecorView()).addView(view);
    }


    /**
     * Serves pre-built page views: instantiateItem adds the view at that position and returns the
     * view itself as the page key, which is why isViewFromObject compares by identity, and
     * destroyItem removes it again. A null list counts as zero pages.
     */
    public static class IntroPagerAdapter extends PagerAdapterBase {
        public List<View> views;

        public IntroPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            if (views == null) {
                return 0;
            }
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }


    }


    @Override
    public View getContentView() {
        return super.getContentView();
    }
}
