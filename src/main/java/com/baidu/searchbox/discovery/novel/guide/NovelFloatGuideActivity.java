/*
 * Presents one of many transparent-background guide screens or dialogs inside a single activity,
 * chosen by the "guide_type" string extra of the launching intent. onCreate reads the intent's
 * extras into fields, configures fullscreen or status/navigation bar styling, and hands the type
 * to handleGuideType. handleGuideType maps the type string to an integer case and then builds a
 * dialog, dialog fragment or full content view for that case, often reading more intent extras.
 * Activity lifecycle events are forwarded to registered LifecycleListener objects, which
 * showVipChargePopup adds to. finish records the close time on the bookshelf tab and suppresses
 * the exit transition.
 */
package com.baidu.searchbox.discovery.novel.guide;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adauthcallback.AdAuthListener;

import adrule.AdAuthRuleListener;

import vm.AdUtils;

import animation.BackgroundFadeListener;

import appcontext.AppContextHolder;

import baseui.NovelBaseActivity;
import titlebar.SearchTopBar;

import buydialogs.FraudDialog;
import buydialogs.PrivilegeDialog;
import buydialogs.SaleBonusDialog;
import buydialogs.ShelfAdAuthDialog;
import buydialogs.TopNoticeAdAuthDialog;

import callbacks.DouYinAuthorizeRequest;
import callbacks.TopNoticeAuthListener;

import cloudprogress.CloudProgressInfo;

import com.baidu.android.ext.widget.dialog.BdDialog;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelRecommendPopupView;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BaseDialog;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.RewardVideoAdAlertDialog;
import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;
import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import dialogbuttons.ReadContinueListener;
import dialogbuttons.ShelfJumpListener;

import dialogparams.DialogParams;

import dialogshow.DialogShowRunnable;

import events.NovelGuideEvent;

import guidelisteners.CloudJumpListener;
import guidelisteners.CouponDismissListener;
import guidelisteners.RewardAdListener;

import guideui.ActTaskAdoptView;
import guideui.CancelDialogFactory;
import guideui.DialogCancelListener;
import guideui.DialogMessageHolder;
import guideui.DismissClickListener;
import fg.NewUserTaskInfo;
import guideui.OptionClickListener;
import guideui.ReadFlowCancelListener;
import guideui.ReadFlowConfirmListener;
import guideui.RewardInfo;
import guideui.SevenDaysSharedView;
import guideui.ShelfAddClickListener;
import guideui.ShelfAddConfirmClickListener;
import guideui.ShelfAddRecordClickListener;
import guideui.ShelfRecommendClickListener;
import guideui.VipChargeClickListener;
import guideui.VipCloseListener;

import imageloader.ImageLoader;

import io.UrlUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lottieloader.ImageTintHelper;

import org.json.JSONException;
import org.json.JSONObject;

import privilege.PrivilegeListener;

import readerapi.BookInfo;
import ym.BrowserManager;

import readerapi.ReaderBridge;

import readerstatus.ReaderStatusManager;

import dp.AdLinkOpener;
import readerutil.OfflineStatusUtil;
import readerutil.ShelfBookAdder;
import core.VipChargeManager;

import mf.ConfirmStatistics;

import recommend.NovelRecommendBook;
import recommend.RecommendBookItem;

import res.ResourceUtil;

import rewardad.RewardAdInfo;

import rewarddialog.DialogButtonClickListener;
import rewarddialog.DialogCloseClickListener;

import share.SevenDaysInfo;

import za.CountdownSettings;
import shelfcore.ShelfPositionClickListener;

import shelfstats.ShelfStatsFlag;

import gk.AdStatsReporter;

import statusbar.SearchBarBase;
import statusbar.SearchBarStyle;

import subscribers.GuideEventListener;

import theme.NightMode;

import hudongmodel.TtsJiliInfo;
import ttsdata.TtsMultiRolesInfo;

import ttsdialog.TtsDialog;

import ttsroles.TtsMultiRolesListener;

/**
 * Activity that hosts every guide variant; which one appears is decided once per launch by
 * handleGuideType, and back presses are ignored so that each variant's own buttons or listeners
 * must call finish.
 */
public class NovelFloatGuideActivity extends NovelBaseActivity {
    /**
     * Shared static key: onCreate passes it to AdStatsReporter.subscribe for NovelGuideEvent, and
     * onDestroy passes it to CountdownSettings.unregister.
     */
    public static final Object eventKey = new Object();
    /**
     * Copied from the "is_litereader" intent extra in onCreate, false when the extra is absent.
     */
    public boolean isLiteReader = false;
    /**
     * Books from the "extra_arraylist" parcelable list extra; passed to showRecommendPopup for the
     * group_book_list and recommend_book_list types, and may be null.
     */
    public ArrayList<NovelRecommendBook> recommendItems;
    /**
     * Set only when the "reward_ad_data_info" extra is a RewardAdInfo; stays null otherwise, and
     * the reward_ad_success_dialog case then finishes at once.
     */
    public RewardAdInfo rewardAdData;
    /**
     * Receivers of this activity's pause, resume and destroy callbacks; null entries are skipped
     * when iterating, and the list is cleared in onDestroy once they have been notified.
     */
    public List<LifecycleListener> lifecycleListeners = new ArrayList();

    /**
     * Callback contract for objects that need this activity's lifecycle; NovelVipChargeView is
     * registered as one by showVipChargePopup.
     */
    public interface LifecycleListener {
        void onDestroyed(Activity activity);

        void onPaused(Activity activity);

        void onResumed(Activity activity);
    }

    /**
     * Reads intent extras, sets up the window, dispatches to handleGuideType, optionally starts a
     * background fade and subscribes to guide events. If isAvailable() is false the activity
     * finishes before reading any extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SearchBarBase searchBarBase;
        super.onCreate(savedInstanceState);
        if (!isAvailable()) {
            finish();
            return;
        }
        // "guide_type" selects the guide variant; a null or empty value makes handleGuideType
        // finish the activity.
        Intent intent = getIntent();
        String guideType = intent.getStringExtra("guide_type");
        boolean isFullScreen = intent.getBooleanExtra("is_fullscreen", false);
        // requestWindowFeature throws once content exists, and the catch keeps the activity alive
        // in that case. Immersion is switched off so no bar tint is applied over the fullscreen
        // window.
        if (isFullScreen) {
            try {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            setImmersionEnabled(false);
        } else if (immersionEnabled) {
            // Both the status bar and the navigation bar get identical opaque styles with light
            // icons and the same resource color.
            SearchTopBar searchTopBar = new SearchTopBar(this);
            int styleColor = ResourceUtil.getColor(R.color.novel_color_a5000000);
            SearchBarStyle statusBarStyle = new SearchBarStyle(1);
            statusBarStyle.type = 1;
            statusBarStyle.darkIcons = false;
            statusBarStyle.visible = true;
            statusBarStyle.translucent = false;
            statusBarStyle.color = styleColor;
            searchTopBar.statusBarStyle = statusBarStyle;
            SearchBarStyle searchBarStyle = new SearchBarStyle(1);
            searchBarStyle.type = 1;
            searchBarStyle.darkIcons = false;
            searchBarStyle.visible = true;
            searchBarStyle.translucent = false;
            searchBarStyle.color = styleColor;
            searchTopBar.navigationBarStyle = searchBarStyle;
            // Any previously installed bar is captured before searchBar is replaced, so apply()
            // runs only when a bar existed already.
            if (searchBar != null) {
                searchBarBase = searchBar;
            } else {
                searchBarBase = null;
            }
            searchBar = searchTopBar;
            // Only re-apply when a previous bar was already installed
            if (searchBarBase != null) {
                searchTopBar.apply();
            }
        }
        // The "extra" parcelable is untyped here; handleGuideType casts it to CloudProgressInfo,
        // NewUserTaskInfo, SevenDaysInfo or RewardInfo depending on the guide type.
        Parcelable extra = intent.getParcelableExtra("extra");
        this.recommendItems = intent.getParcelableArrayListExtra("extra_arraylist");
        // The instanceof check keeps a serializable of another class from being cast, so
        // rewardAdData stays null in that case.
        Serializable ser = intent.getSerializableExtra("reward_ad_data_info");
        if (ser != null && (ser instanceof RewardAdInfo)) {
            this.rewardAdData = (RewardAdInfo) ser;
        }
        this.isLiteReader = intent.getBooleanExtra("is_litereader", false);
        // Runs before the transition and fade setup, so a case that calls finish() still lets the
        // rest of onCreate execute, including the event subscription.
        handleGuideType(guideType, extra);
        // All four transition values are zero, requesting no enter or exit animation for this
        // launch.
        NovelBaseActivity.setPendingTransition(0, 0, 0, 0);
        // The background fade is skipped for the twelve dialog-style types listed here and runs
        // for all others; cloud_progress_dialog is not in the list, so it is faded either way.
        if (!"disallow_offline".equals(guideType) && !"coupon_reminder".equals(guideType) && !"reward_ad_success_dialog".equals(guideType) && !"buy_free_ad_auth_dlg".equals(guideType) && !"buy_free_ad_auth_dlg_for_top_notice".equals(guideType) && !"buy_free_ad_auth_rule_dlg".equals(guideType) && !"stop_tts_for_goto_book_shelf_dlg".equals(guideType) && !"show_legal_append_download_ad_dlg".equals(guideType) && !"show_illegal_append_download_ad_dlg".equals(guideType) && !"show_tts_jili_dialog".equals(guideType) && !"show_tts_multi_roles_dialog".equals(guideType) && !"buy_31_day_read_privilege_dlg".equals(guideType) || "cloud_progress_dialog".equals(guideType)) {
            // Animates a fraction from 0 to 1 over the animator's default duration;
            // BackgroundFadeListener receives each update together with the ArgbEvaluator.
            ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            ArgbEvaluator argbEvaluator = new ArgbEvaluator();
            ofFloat.addUpdateListener(new BackgroundFadeListener(this, argbEvaluator));
            ofFloat.start();
        }
        // Registers a GuideEventListener for NovelGuideEvent under the shared eventKey, after the
        // guide content has been set up.
        AdStatsReporter.subscribe(eventKey, NovelGuideEvent.class, new GuideEventListener(this));
    }

    /**
     * Translates the guide type to a case number and builds the matching UI. Cases that break out
     * of the second switch fall through to finish() at the end, while cases that return leave the
     * activity open unless they finished it themselves.
     */
    @SuppressLint("PrivateResource")
    public final void handleGuideType(String guideType, final Parcelable extra) {
        // Null and empty types both end the activity immediately.
        if (TextUtils.isEmpty(guideType)) {
            finish();
            return;
        }
        // Map the guide type to a case index for the second switch
        int index = -1;
        // First pass: string type to integer case; any unrecognised type leaves index at -1.
        switch (guideType) {
            case "cloud_progress_dialog":
                index = 0;
                break;
            case "new_act_task_adopt_dlg":
                index = 1;
                break;
            case "buy_book_sale_bouns_dlg":
                index = 2;
                break;
            case "add_shelf_short_cut_result_sucess":
                index = 3;
                break;
            case "show_tts_multi_roles_dialog":
                index = 4;
                break;
            case "buy_free_ad_auth_dlg":
                index = 5;
                break;
            case "show_vip_charge_popup_window":
                index = 6;
                break;
            case "buy_free_ad_auth_rule_dlg":
                index = 7;
                break;
            case "shelf_group_guide":
                index = 8;
                break;
            case "stop_tts_for_goto_book_shelf_dlg":
                index = 9;
                break;
            case "complete_new_user_task":
                index = 10;
                break;
            case "disallow_offline":
                index = 11;
                break;
            case "show_illegal_append_download_ad_dlg":
                index = 12;
                break;
            case "group_book_list":
                index = 13;
                break;
            case "buy_free_ad_auth_dlg_for_top_notice":
                index = 14;
                break;
            case "add_to_book_shelf_success_dlg":
                index = 15;
                break;
            case "shelf_position_guide":
                index = 16;
                break;
            case "show_legal_append_download_ad_dlg":
                index = 17;
                break;
            case "reward_ad_success_dialog":
                index = 18;
                break;
            case "add_shelf_short_cut_result_unknown":
                index = 19;
                break;
            case "recommend_book_list":
                index = 20;
                break;
            case "add_to_book_shelf_success_4_web_dlg":
                index = 21;
                break;
            case "buy_31_day_read_privilege_dlg":
                index = 22;
                break;
            case "seven_free_share":
                index = 23;
                break;
            case "show_tts_jili_dialog":
                index = 24;
                break;
            case "add_to_shelf_dlg":
                index = 25;
                break;
            case "new_user_bonus":
                index = 26;
                break;
            case "coupon_reminder":
                index = 27;
                break;
            default:
                break;
        }
        // Second pass: index -1 hits default, which returns without finishing, so the activity
        // stays open with no content. A break (only reached when getIntent() returned null in
        // cases 1, 22, 25 and 27) leads to finish().
        switch (index) {
            case 0:
                // Cloud progress: the extra must be a CloudProgressInfo with non-empty chapterName
                // and bookId, otherwise the activity finishes without a dialog.
                CloudProgressInfo progressInfo = (CloudProgressInfo) extra;
                if (!TextUtils.isEmpty(progressInfo.chapterName) && !TextUtils.isEmpty(progressInfo.bookId)) {
                    // The chapter name fills the single format argument of the notification
                    // string, e.g. a chapter "Ch 12" is inserted where the string's placeholder
                    // sits.
                    String msg = String.format(getString(R.string.reader_cloud_progress_notification), new Object[]{progressInfo.chapterName});
                    BoxAlertDialog.Builder builder = new BoxAlertDialog.Builder(this);
                    // Not cancelable, so back and outside touches leave it open; only the jump or
                    // cancel buttons close it.
                    builder.setCancelable(false);
                    builder.setTitle(R.string.reader_cloud_progress_title);
                    builder.setMessage(msg);
                    builder.setPositiveButton(R.string.reader_cloud_progress_jump, new CloudJumpListener(this, progressInfo));
                    builder.setPositiveTextColor(R.color.novel_color_3C76FF);
                    // The cancel button uses DialogCancelListener with code 1; case 27 uses the
                    // same class with code 0.
                    builder.setNegativeButton(R.string.novel_download_cancel, new DialogCancelListener(this, 1));
                    BoxAlertDialog alertDialog = builder.create();
                    // The decor view is fetched after create() and before show(), so the message
                    // can be centered before the dialog appears.
                    ViewGroup rootView = (ViewGroup) alertDialog.getWindow().getDecorView();
                    if (rootView != null) {
                        TextView view = (TextView) rootView.findViewById(R.id.dialog_message);
                        if (view != null) {
                            view.setGravity(Gravity.CENTER);
                        }
                    }
                    alertDialog.show();
                    return;
                }
                finish();
                return;
            case 1:
                // Activity task adoption: the "extra" string is passed straight to
                // ActTaskAdoptView; an empty string finishes the activity.
                Intent intent = getIntent();
                if (intent != null) {
                    String data = intent.getStringExtra("extra");
                    if (TextUtils.isEmpty(data)) {
                        finish();
                        return;
                    } else {
                        setContentView(new ActTaskAdoptView(this, data));
                        return;
                    }
                }
                break;
            case 2:
                // Sale bonus: the raw "extra" JSON string is required, and an empty one finishes
                // the activity.
                String data2 = getIntent().getStringExtra("extra");
                if (TextUtils.isEmpty(data2)) {
                    finish();
                    return;
                }
                // A payload of "null" (any case) skips the parsing; a JSONException only prints
                // its stack trace and does not stop the dialog from showing.
                if (!(TextUtils.isEmpty(data2) || "null".equalsIgnoreCase(data2))) {
                    try {
                        JSONObject obj = new JSONObject(data2);
                        obj.optString("act_name");
                        obj.optString("act_subtitle");
                        obj.optString("act_rule");
                        obj.optString("beans");
                        obj.optString("price");
                        obj.optString("validity_period");
                        obj.optLong("expire_time");
                        obj.optString("bean_doc");
                        obj.optInt("affordable");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The dialog receives the unparsed string through its arguments bundle under
                // "extra", and a ShelfStatsFlag bound to this activity as its listener.
                SaleBonusDialog bonusDialog = new SaleBonusDialog();
                bonusDialog.bonusListener = new ShelfStatsFlag(this);
                Bundle bundle = new Bundle();
                bundle.putString("extra", data2);
                bonusDialog.setArguments(bundle);
                bonusDialog.show(getSupportFragmentManager(), "");
                return;
            case 3:
                // Shortcut-added success: the content view is replaced by the success popup
                // layout.
                showShortcutSuccessPopup();
                return;
            case 4:
                // Multi-role TTS: returns without finishing when the intent or the
                // "ttsMultiRolesInfoData" extra is missing.
                if (getIntent() == null) {
                    return;
                }
                TtsMultiRolesInfo rolesInfo = (TtsMultiRolesInfo) getIntent().getSerializableExtra("ttsMultiRolesInfoData");
                // canShowRewardAd defaults to false and is forwarded unchanged in the dialog
                // arguments.
                boolean canShowRewardAd = getIntent().getBooleanExtra("canShowRewardAd", false);
                if (rolesInfo == null) {
                    return;
                }
                // Constructed with argument 1 here and 0 in the show_tts_jili_dialog case; the
                // listener differs as well.
                TtsDialog rolesDialog = new TtsDialog(1);
                Bundle rolesBundle = new Bundle();
                rolesBundle.putSerializable("ttsMultiRolesInfoData", rolesInfo);
                rolesBundle.putBoolean("canShowRewardAd", canShowRewardAd);
                rolesDialog.setArguments(rolesBundle);
                rolesDialog.ttsListener = new TtsMultiRolesListener(this, rolesInfo);
                rolesDialog.show(getSupportFragmentManager(), "");
                return;
            case 5:
                // Ad-free authorization: an empty JSON selects the no-argument dialog, a non-empty
                // one the JSON constructor.
                String shelfAdAuthJson = getIntent().getStringExtra("buy_free_ad_auth_dlg_shelf_ad_auth_json");
                ShelfAdAuthDialog dialog = TextUtils.isEmpty(shelfAdAuthJson) ? new ShelfAdAuthDialog() : new ShelfAdAuthDialog(shelfAdAuthJson);
                dialog.authListener = new AdAuthListener(this, shelfAdAuthJson);
                dialog.show(getSupportFragmentManager(), "");
                // The show statistic depends on the same emptiness check: empty JSON reports a
                // read-page event through OfflineStatusUtil, non-empty reports a bookshelf ad
                // event through AdStatsReporter.
                if (TextUtils.isEmpty(shelfAdAuthJson)) {
                    OfflineStatusUtil.reportEvent("show", "readpage", "popupyes");
                    return;
                } else {
                    AdStatsReporter.reportAdEvent("novel", "show", "bookshelf", "noad", "by", null, null, null);
                    return;
                }
            case 6:
                // VIP charge popup; skipped without finishing when there is no intent.
                if (getIntent() == null) {
                    return;
                }
                showVipChargePopup(getIntent());
                return;
            case 7:
                // Ad authorization rules: shows FraudDialog with an AdAuthRuleListener bound to
                // this activity.
                FraudDialog fraudDialog = new FraudDialog();
                fraudDialog.ruleListener = new AdAuthRuleListener(this);
                fraudDialog.show(getSupportFragmentManager(), "");
                return;
            case 8:
                // Shelf group guide: shares its layout with the shelf position guide, differing
                // only in strings and image.
                showShelfGuide("shelf_group_guide");
                return;
            case 9:
                // Stop-TTS prompt: title, message and both button labels are literal text rather
                // than string resources.
                BdDialog.Builder nativeDialogFactory = new BdDialog.Builder();
                nativeDialogFactory.title = "是否退出朗读";
                nativeDialogFactory.message = "前往书架页将会退出朗读模式";
                // OptionClickListener code 2 is wrapped for the continue-reading button, code 1
                // for the go-to-shelf button; the shortcut success close button uses code 0.
                nativeDialogFactory.buttons.add(new BdDialog.Button("继续朗读", R.color.GC1, new ReadContinueListener(new OptionClickListener(this, 2))));
                nativeDialogFactory.buttons.add(new BdDialog.Button("前往书架", R.color.NC1, new ShelfJumpListener(new OptionClickListener(this, 1))));
                nativeDialogFactory.dismissListener = new CancelDialogFactory(new CancelDialogFactory(this));
                // Posting to the main looper shows the dialog on a later message, after the
                // current onCreate pass has returned.
                new Handler(Looper.getMainLooper()).post(new DialogShowRunnable(nativeDialogFactory));
                return;
            case 10:
                // New-user task: a null extra returns without finishing, leaving an empty
                // activity; otherwise the task view becomes the content.
                NewUserTaskInfo taskInfo = (NewUserTaskInfo) extra;
                if (taskInfo == null) {
                    return;
                }
                NovelNewUserTaskView taskView = new NovelNewUserTaskView(this);
                taskView.setData(taskInfo);
                setContentView(taskView);
                return;
            case 11:
                // Offline disallowed: the message text depends on OfflineStatusUtil.offlineModel;
                // "7daysfree" and "membership" each have their own string, and any other model
                // leaves the message empty.
                String title = getString(R.string.novel_disallow_offline_title);
                String button = getString(R.string.novel_disallow_offline_confirm);
                String msg2 = "";
                String model = OfflineStatusUtil.offlineModel;
                if (TextUtils.equals(model, "7daysfree")) {
                    msg2 = getString(R.string.novel_disallow_offline_desc);
                } else if (TextUtils.equals(model, "membership")) {
                    msg2 = getString(R.string.novel_vip_disallow_offline_desc);
                }
                BoxAlertDialog.Builder builder2 = new BoxAlertDialog.Builder(this);
                builder2.setTitle(title);
                builder2.setCancelable(true);
                // The body view is the shared coupon-reminder layout built by
                // createCouponReminderView.
                builder2.setView(createCouponReminderView(msg2));
                // DialogMessageHolder is put in the builder params before create(), so it is in
                // place when the dialog is built.
                builder2.params.dismissListener = new DialogMessageHolder(this);
                BaseDialog remindDialog = builder2.create();
                builder2.setPositiveButton(button, new CouponDismissListener(this));
                remindDialog.show();
                return;
            case 12:
                // Illegal append-download: finishes with no intent; otherwise clears the append-ad
                // legal flag, finishes, and then opens the append download for the "webUrl" extra
                // with false.
                if (getIntent() == null) {
                    finish();
                    return;
                } else {
                    String webUrl = getIntent().getStringExtra("webUrl");
                    AdUtils.setAppendAdLegal(false);
                    finish();
                    ReaderBridge.getInstance().openAppendDownload(false, webUrl);
                    return;
                }
            case 13:
                // Group book list: type 1 shows only the first book.
                showRecommendPopup(1, recommendItems);
                return;
            case 14:
                // Top-notice authorization: passes the same JSON extra key as the shelf ad-auth
                // case, without an emptiness check.
                TopNoticeAdAuthDialog topNoticeDialog = new TopNoticeAdAuthDialog(getIntent().getStringExtra("buy_free_ad_auth_dlg_shelf_ad_auth_json"));
                topNoticeDialog.authListener = new TopNoticeAuthListener(this);
                topNoticeDialog.show(getSupportFragmentManager(), "");
                return;
            case 15:
                // Added-to-shelf success: needs a non-empty, parseable
                // "badd_to_book_shelf_success_json"; otherwise it returns without finishing, so
                // the activity stays with no content.
                if (getIntent() != null) {
                    String successJson = getIntent().getStringExtra("badd_to_book_shelf_success_json");
                    if (TextUtils.isEmpty(successJson)) {
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(successJson);
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }
                    if (jsonObject == null) {
                        return;
                    }
                    // Missing keys give false for booleans and an empty string for text, except
                    // canUseNextSchemeForGotoShelf, which defaults to true.
                    final boolean isLegal = jsonObject.optBoolean("isLegal");
                    final String ubcFrom = jsonObject.optString("ubcFrom");
                    final String ubcPage = jsonObject.optString("ubcPage");
                    final String ubcValue = jsonObject.optString("ubcValue");
                    final String gid = jsonObject.optString("gid");
                    final String cid = jsonObject.optString("cid");
                    final boolean canUseNextSchemeForGotoShelf = jsonObject.optBoolean("canUseNextSchemeForGotoShelf", true);
                    // AdLinkOpener.isVerticalDialog() chooses between the vertical and horizontal
                    // layout; both are looked up with the same view ids below.
                    ViewGroup addShelfLayout = (ViewGroup) ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(AdLinkOpener.isVerticalDialog() ? R.layout.novel_add_to_shelf_dlg : R.layout.novel_add_to_shelf_dlg_hor, null);
                    ViewGroup shelfBgView = (ViewGroup) addShelfLayout.findViewById(R.id.shelf_pos_guide_bg);
                    TextView shelfTitle = (TextView) addShelfLayout.findViewById(R.id.shelf_pos_guide_title);
                    TextView shelfDesc = (TextView) addShelfLayout.findViewById(R.id.shelf_pos_guide_desc);
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) addShelfLayout.findViewById(R.id.novel_add_to_shelf_image);
                    TextView leftBtn = (TextView) addShelfLayout.findViewById(R.id.novel_cancel_btn);
                    TextView rightBtns = (TextView) addShelfLayout.findViewById(R.id.novel_confirm_btn);
                    View view2 = addShelfLayout.findViewById(R.id.novel_space_line_hor);
                    View nightMaskBg = addShelfLayout.findViewById(R.id.novel_space_line_ver);
                    View popupNightMaskBg = addShelfLayout.findViewById(R.id.v_night_mask);
                    View popupHorNightMaskBg = addShelfLayout.findViewById(R.id.novel_space_line_hor_night_mask);
                    View popupVerNightMaskBg = addShelfLayout.findViewById(R.id.novel_space_line_ver_night_mask);
                    // The night masks are visible only in night mode and gone otherwise.
                    if (popupNightMaskBg != null) {
                        popupNightMaskBg.setVisibility(NightMode.isNightMode() ? View.VISIBLE : View.GONE);
                    }
                    if (popupHorNightMaskBg != null) {
                        popupHorNightMaskBg.setVisibility(NightMode.isNightMode() ? View.VISIBLE : View.GONE);
                    }
                    if (popupVerNightMaskBg != null) {
                        popupVerNightMaskBg.setVisibility(NightMode.isNightMode() ? View.VISIBLE : View.GONE);
                    }
                    // Title, description and button labels are literal text that overrides
                    // whatever the layout holds.
                    if (shelfTitle != null) {
                        shelfTitle.setText("已成功加入书架");
                    }
                    if (shelfDesc != null) {
                        shelfDesc.setText("可在小说频道进入书架");
                    }
                    if (leftBtn != null) {
                        leftBtn.setText("稍后再说");
                    }
                    if (rightBtns != null) {
                        rightBtns.setText("前往书架");
                    }
                    // The background follows night mode; the light button backgrounds are applied
                    // only in day mode, so night mode keeps the layout's own button backgrounds.
                    if (shelfBgView != null) {
                        shelfBgView.setBackgroundResource(NightMode.isNightMode() ? R.drawable.novel_shelf_position_guide_bg_add_shelf_night : R.drawable.novel_shelf_position_guide_bg_add_shelf);
                        if (!NightMode.isNightMode()) {
                            if (leftBtn != null) {
                                leftBtn.setBackgroundResource(R.drawable.novel_shelf_position_guide_bg_add_shelf_bt_left_light);
                            }
                            if (rightBtns != null) {
                                rightBtns.setBackgroundResource(R.drawable.novel_shelf_position_guide_bg_add_shelf_bt_right_light);
                            }
                        }
                    }
                    if (shelfTitle != null) {
                        shelfTitle.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_title_color));
                    }
                    if (shelfDesc != null) {
                        shelfDesc.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_desc_color));
                    }
                    if (leftBtn != null) {
                        leftBtn.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_title_color));
                    }
                    if (rightBtns != null) {
                        // The confirm text color is one of two literal ARGB ints chosen by night
                        // mode instead of a color resource.
                        rightBtns.setTextColor(NightMode.isNightMode() ? -8965612 : -43751);
                    }
                    if (view2 != null) {
                        view2.setBackgroundColor(ResourceUtil.getColor(R.color.novel_pos_guide_space_line_color));
                    }
                    if (nightMaskBg != null) {
                        nightMaskBg.setBackgroundColor(ResourceUtil.getColor(R.color.novel_pos_guide_space_line_color));
                    }
                    // ImageTintHelper is built with 3 and loads the day or night animation asset
                    // by name.
                    ImageTintHelper helper = new ImageTintHelper(3);
                    if (lottieAnimationView != null) {
                        AppContextHolder.getContext();
                        // The mask color filter is applied before the animation loads, in SRC_ATOP
                        // mode so it only tints opaque pixels.
                        lottieAnimationView.setColorFilter(AdUtils.getMaskColor(), PorterDuff.Mode.SRC_ATOP);
                        // Running out of memory while loading the animation is caught and followed
                        // by a GC request; the dialog is still shown without the animation.
                        try {
                            helper.loadAnimation(this, getResources(), lottieAnimationView, NightMode.isNightMode() ? "novel_add_to_shelf_night" : "novel_add_to_shelf_light");
                        } catch (OutOfMemoryError e5) {
                            System.gc();
                        }
                    }
                    // Both buttons receive the full set of parsed values; the confirm side also
                    // gets canUseNextSchemeForGotoShelf.
                    if (leftBtn != null) {
                        leftBtn.setOnClickListener(new ShelfAddRecordClickListener(this, isLegal, ubcFrom, ubcPage, ubcValue, gid, cid));
                    }
                    if (rightBtns != null) {
                        rightBtns.setOnClickListener(new ShelfAddConfirmClickListener(this, canUseNextSchemeForGotoShelf, isLegal, ubcFrom, ubcPage, ubcValue, gid, cid));
                    }
                    // The inflated layout becomes the whole content view rather than being shown
                    // in a separate dialog window.
                    setContentView(addShelfLayout);
                }
                return;
            case 16:
                // Shelf position guide; see showShelfGuide for how the strings are chosen.
                showShelfGuide("shelf_position_guide");
                return;
            case 17:
                // Legal append-download: a missing intent or "bookinfo" extra finishes at once;
                // otherwise the book is added to the shelf using its bookSource, the legal flag is
                // set, and the activity finishes.
                if (getIntent() == null) {
                    finish();
                    return;
                }
                BookInfo bookInfo = null;
                try {
                    // A ClassCastException from a wrong extra type is caught here, leaving
                    // bookInfo null and leading to finish.
                    bookInfo = (BookInfo) getIntent().getSerializableExtra("bookinfo");
                    getIntent().getBooleanExtra("is_book_inited", false);
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
                if (bookInfo == null) {
                    finish();
                    return;
                } else {
                    new ShelfBookAdder(bookInfo).addToShelf(bookInfo.bookSource);
                    AdUtils.setAppendAdLegal(true);
                    finish();
                    return;
                }
            case 18:
                // Reward ad success: requires rewardAdData with a non-empty rewardType; otherwise
                // finishes.
                if (this.rewardAdData == null || TextUtils.isEmpty(this.rewardAdData.rewardType)) {
                    finish();
                    return;
                }
                String msg3 = "";
                // A "time" reward's value is read as seconds and shown in whole minutes by integer
                // division, e.g. "600" becomes "10" and "90" becomes "1". A non-numeric value is
                // caught and leaves the message empty.
                if (this.rewardAdData.rewardType.equals("time")) {
                    try {
                        msg3 = getString(R.string.novel_ad_reward_success_content_freetime, new Object[]{String.valueOf(Integer.parseInt(this.rewardAdData.rewardValue) / 60)});
                    } catch (Exception e8) {
                        e8.printStackTrace();
                    }
                } else if (this.rewardAdData.rewardType.equals("chapter")) {
                    msg3 = getString(R.string.novel_ad_reward_success_content_freechapter, new Object[]{this.rewardAdData.rewardValue});
                }
                RewardVideoAdAlertDialog.Builder rewardDialogBuilder = new RewardVideoAdAlertDialog.Builder(this);
                // The message container is forced visible before the text is set.
                if (rewardDialogBuilder.params.messageContainer.getVisibility() != View.VISIBLE) {
                    rewardDialogBuilder.params.messageContainer.setVisibility(View.VISIBLE);
                }
                if (msg3 != null) {
                    rewardDialogBuilder.params.messageView.setText(msg3);
                }
                // The action button is made visible and labelled; the close button only closes the
                // builder's dialog, while the action button also calls RewardAdListener.
                CharSequence buttonText = getText(R.string.novel_ad_reward_dig_btn);
                RewardAdListener rewardAdListener = new RewardAdListener(this);
                DialogParams rewardParams = rewardDialogBuilder.params;
                // The params null check guards only the button wiring; the lines after it use
                // params without a check.
                if (rewardParams != null) {
                    rewardParams.actionButton.setVisibility(View.VISIBLE);
                    rewardDialogBuilder.params.actionButton.setText(buttonText);
                    rewardDialogBuilder.params.closeButton.setOnClickListener(new DialogCloseClickListener(rewardDialogBuilder));
                    rewardDialogBuilder.params.actionButton.setOnClickListener(new DialogButtonClickListener(rewardDialogBuilder, rewardAdListener));
                }
                // When the dialog is cancelable, back still cancels it but touches outside do not.
                rewardDialogBuilder.dialog.setCancelable(rewardDialogBuilder.params.cancelable);
                if (rewardDialogBuilder.params.cancelable) {
                    rewardDialogBuilder.dialog.setCanceledOnTouchOutside(false);
                }
                rewardDialogBuilder.dialog.setOnCancelListener(rewardDialogBuilder.params.cancelListener);
                rewardDialogBuilder.dialog.setOnDismissListener(rewardDialogBuilder.params.dismissListener);
                rewardDialogBuilder.dialog.setOnShowListener(rewardDialogBuilder.params.showListener);
                // The key listener is only installed when the params carry one, so a null one
                // leaves any existing key handling in place.
                DialogInterface.OnKeyListener keyListener = rewardDialogBuilder.params.keyListener;
                if (keyListener != null) {
                    rewardDialogBuilder.dialog.setOnKeyListener(keyListener);
                }
                // The message text color and the rounded-corner background come from resources at
                // the moment the dialog is shown.
                int dialogContentColor = ResourceUtil.getColor(R.color.GC3);
                rewardDialogBuilder.params.rootView.setBackground(ResourceUtil.getDrawable(R.drawable.novel_styles_custom_dialog_corner_bg));
                rewardDialogBuilder.params.messageView.setTextColor(dialogContentColor);
                BaseDialog rewardDialog = rewardDialogBuilder.dialog;
                // A BadTokenException from a window that can no longer host the dialog is
                // swallowed, and the activity is left as is.
                try {
                    rewardDialog.show();
                    return;
                } catch (WindowManager.BadTokenException e) {
                    return;
                }
            case 19:
                // Shortcut result unknown: shows the unknown-result popup.
                showShortcutUnknownPopup();
                return;
            case 20:
                // Recommend book list: type 2 shows up to three books.
                showRecommendPopup(2, this.recommendItems);
                return;
            case 21:
                // Added-to-shelf success from web: the same layout flow as the
                // add_to_book_shelf_success_dlg case, but only isLegal and gid are read, and both
                // buttons share one listener class told apart by 0 and 1.
                if (getIntent() != null) {
                    String successJson2 = getIntent().getStringExtra("badd_to_book_shelf_success_json");
                    if (TextUtils.isEmpty(successJson2)) {
                        return;
                    }
                    JSONObject jsonObject2 = null;
                    try {
                        jsonObject2 = new JSONObject(successJson2);
                    } catch (JSONException e10) {
                        e10.printStackTrace();
                    }
                    if (jsonObject2 == null) {
                        return;
                    }
                    final boolean isLegal2 = jsonObject2.optBoolean("isLegal");
                    final String gid2 = jsonObject2.optString("gid");

                    ViewGroup addShelfLayout2 = (ViewGroup) ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(AdLinkOpener.isVerticalDialog() ? R.layout.novel_add_to_shelf_dlg : R.layout.novel_add_to_shelf_dlg_hor, null);
                    ViewGroup shelfBgView2 = (ViewGroup) addShelfLayout2.findViewById(R.id.shelf_pos_guide_bg);
                    TextView shelfTitle2 = (TextView) addShelfLayout2.findViewById(R.id.shelf_pos_guide_title);
                    TextView shelfDesc2 = (TextView) addShelfLayout2.findViewById(R.id.shelf_pos_guide_desc);
                    LottieAnimationView lottieAnimationView2 = (LottieAnimationView) addShelfLayout2.findViewById(R.id.novel_add_to_shelf_image);
                    TextView leftBtn2 = (TextView) addShelfLayout2.findViewById(R.id.novel_cancel_btn);
                    TextView rightBtns2 = (TextView) addShelfLayout2.findViewById(R.id.novel_confirm_btn);
                    View view5 = addShelfLayout2.findViewById(R.id.novel_space_line_hor);
                    View nightMaskBg2 = addShelfLayout2.findViewById(R.id.novel_space_line_ver);
                    View popupNightMaskBg2 = addShelfLayout2.findViewById(R.id.v_night_mask);
                    View popupHorNightMaskBg2 = addShelfLayout2.findViewById(R.id.novel_space_line_hor_night_mask);
                    View popupVerNightMaskBg2 = addShelfLayout2.findViewById(R.id.novel_space_line_ver_night_mask);
                    if (popupNightMaskBg2 != null) {
                        popupNightMaskBg2.setVisibility(NightMode.isNightMode() ? View.VISIBLE : View.GONE);
                    }
                    if (popupHorNightMaskBg2 != null) {
                        popupHorNightMaskBg2.setVisibility(NightMode.isNightMode() ? View.VISIBLE : View.GONE);
                    }
                    if (popupVerNightMaskBg2 != null) {
                        popupVerNightMaskBg2.setVisibility(NightMode.isNightMode() ? View.VISIBLE : View.GONE);
                    }
                    if (shelfTitle2 != null) {
                        shelfTitle2.setText("已成功加入书架");
                    }
                    if (shelfDesc2 != null) {
                        shelfDesc2.setText("可在小说频道进入书架");
                    }
                    if (leftBtn2 != null) {
                        leftBtn2.setText("稍后再说");
                    }
                    if (rightBtns2 != null) {
                        rightBtns2.setText("前往书架");
                    }
                    if (shelfBgView2 != null) {
                        shelfBgView2.setBackgroundResource(NightMode.isNightMode() ? R.drawable.novel_shelf_position_guide_bg_add_shelf_night : R.drawable.novel_shelf_position_guide_bg_add_shelf);
                        if (!NightMode.isNightMode()) {
                            if (leftBtn2 != null) {
                                leftBtn2.setBackgroundResource(R.drawable.novel_shelf_position_guide_bg_add_shelf_bt_left_light);
                            }
                            if (rightBtns2 != null) {
                                rightBtns2.setBackgroundResource(R.drawable.novel_shelf_position_guide_bg_add_shelf_bt_right_light);
                            }
                        }
                    }
                    if (shelfTitle2 != null) {
                        shelfTitle2.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_title_color));
                    }
                    if (shelfDesc2 != null) {
                        shelfDesc2.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_desc_color));
                    }
                    if (leftBtn2 != null) {
                        leftBtn2.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_title_color));
                    }
                    if (rightBtns2 != null) {
                        rightBtns2.setTextColor(NightMode.isNightMode() ? -8965612 : -43751);
                    }
                    if (view5 != null) {
                        view5.setBackgroundColor(ResourceUtil.getColor(R.color.novel_pos_guide_space_line_color));
                    }
                    if (nightMaskBg2 != null) {
                        nightMaskBg2.setBackgroundColor(ResourceUtil.getColor(R.color.novel_pos_guide_space_line_color));
                    }
                    if (lottieAnimationView2 != null) {
                        AppContextHolder.getContext();
                        lottieAnimationView2.setColorFilter(AdUtils.getMaskColor(), PorterDuff.Mode.SRC_ATOP);
                        ImageTintHelper helper2 = new ImageTintHelper(3);
                        try {
                            helper2.loadAnimation(this, getResources(), lottieAnimationView2, NightMode.isNightMode() ? "novel_add_to_shelf_night" : "novel_add_to_shelf_light");
                        } catch (OutOfMemoryError e12) {
                            System.gc();
                        }
                    }
                    if (leftBtn2 != null) {
                        leftBtn2.setOnClickListener(new ShelfRecommendClickListener(this, isLegal2, gid2, 0));
                    }
                    if (rightBtns2 != null) {
                        rightBtns2.setOnClickListener(new ShelfRecommendClickListener(this, isLegal2, gid2, 1));
                    }
                    setContentView(addShelfLayout2);
                }
                return;
            case 22:
                // 31-day read privilege: the "extra" string is passed through in the dialog
                // arguments, and a read-page show event is reported.
                if (getIntent() != null) {
                    String privilegeExtra = getIntent().getStringExtra("extra");
                    PrivilegeDialog privilegeDialog = new PrivilegeDialog();
                    privilegeDialog.privilegeListener = new PrivilegeListener(this);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("extra", privilegeExtra);
                    privilegeDialog.setArguments(bundle2);
                    privilegeDialog.show(getSupportFragmentManager(), "");
                    OfflineStatusUtil.reportEvent("show", "readpage", "by");
                    return;
                }
                break;
            case 23:
                // Seven-day share: the extra must be a SevenDaysInfo with non-empty title,
                // imageUrl, content, buttonText and shareUrl, otherwise the activity finishes.
                if (extra == null) {
                    finish();
                    return;
                }
                SevenDaysInfo msg4 = (SevenDaysInfo) extra;
                if (TextUtils.isEmpty(msg4.title) || TextUtils.isEmpty(msg4.imageUrl) || TextUtils.isEmpty(msg4.content) || TextUtils.isEmpty(msg4.buttonText) || TextUtils.isEmpty(msg4.shareUrl)) {
                    finish();
                    return;
                }
                SevenDaysSharedView sevenDaysSharedView = new SevenDaysSharedView(this);
                // The close icon is looked up before setData and gets DismissClickListener code 0
                // here and code 1 on the shortcut unknown popup.
                ImageView closeIcon = (BdBaseImageView) sevenDaysSharedView.findViewById(R.id.novel_share_close);
                sevenDaysSharedView.setData(msg4);
                closeIcon.setOnClickListener(new DismissClickListener(this, 1));
                setContentView(sevenDaysSharedView);
                // A show event is reported once the share view is the content.
                AdUtils.reportEvent("835", "show", "7days_adopted_popup", "");
                return;
            case 24:
                // TTS incentive: returns without finishing when the intent or "ttsJiliData" extra
                // is missing; otherwise shows the TTS dialog with a DouYinAuthorizeRequest
                // listener.
                if (getIntent() == null) {
                    return;
                }
                TtsJiliInfo info = (TtsJiliInfo) getIntent().getSerializableExtra("ttsJiliData");
                if (info == null) {
                    return;
                }
                TtsDialog dialog2 = new TtsDialog(0);
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("ttsJiliData", info);
                dialog2.setArguments(bundle3);
                dialog2.ttsListener = new DouYinAuthorizeRequest(this, info);
                dialog2.show(getSupportFragmentManager(), "");
                return;
            case 25:
                // Add to shelf: the book is added immediately on display, before any button is
                // pressed; a missing "bookinfo" finishes the activity.
                Intent intent2 = getIntent();
                if (intent2 != null) {
                    BookInfo bookInfo2 = (BookInfo) intent2.getSerializableExtra("bookinfo");
                    boolean isBookInited = intent2.getBooleanExtra("is_book_inited", false);
                    if (bookInfo2 == null) {
                        finish();
                        return;
                    }
                    // The same ShelfBookAdder and isBookInited value go to both buttons, told
                    // apart by 0 for the left and 1 for the right.
                    final ShelfBookAdder bookAdder = new ShelfBookAdder(bookInfo2);
                    bookAdder.addToShelf(bookInfo2.bookSource);

                    // Styling matches the other add-to-shelf cases, but the layout's default text
                    // is kept because no labels are set here.
                    ViewGroup addShelfLayout3 = (ViewGroup) ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(AdLinkOpener.isVerticalDialog() ? R.layout.novel_add_to_shelf_dlg : R.layout.novel_add_to_shelf_dlg_hor, null);
                    ViewGroup shelfBgView3 = (ViewGroup) addShelfLayout3.findViewById(R.id.shelf_pos_guide_bg);
                    TextView shelfTitle3 = (TextView) addShelfLayout3.findViewById(R.id.shelf_pos_guide_title);
                    TextView shelfDesc3 = (TextView) addShelfLayout3.findViewById(R.id.shelf_pos_guide_desc);
                    LottieAnimationView lottieAnimationView3 = (LottieAnimationView) addShelfLayout3.findViewById(R.id.novel_add_to_shelf_image);
                    TextView leftBtn3 = (TextView) addShelfLayout3.findViewById(R.id.novel_cancel_btn);
                    TextView rightBtns3 = (TextView) addShelfLayout3.findViewById(R.id.novel_confirm_btn);
                    View dividerHor3 = addShelfLayout3.findViewById(R.id.novel_space_line_hor);
                    View dividerVer3 = addShelfLayout3.findViewById(R.id.novel_space_line_ver);
                    View popupNightMaskBg3 = addShelfLayout3.findViewById(R.id.v_night_mask);
                    View popupHorNightMaskBg3 = addShelfLayout3.findViewById(R.id.novel_space_line_hor_night_mask);
                    View popupVerNightMaskBg3 = addShelfLayout3.findViewById(R.id.novel_space_line_ver_night_mask);
                    if (popupNightMaskBg3 != null) {
                        popupNightMaskBg3.setVisibility(NightMode.isNightMode() ? View.VISIBLE : View.GONE);
                    }
                    if (popupHorNightMaskBg3 != null) {
                        popupHorNightMaskBg3.setVisibility(NightMode.isNightMode() ? View.VISIBLE : View.GONE);
                    }
                    if (popupVerNightMaskBg3 != null) {
                        popupVerNightMaskBg3.setVisibility(NightMode.isNightMode() ? View.VISIBLE : View.GONE);
                    }
                    shelfBgView3.setBackgroundResource(NightMode.isNightMode() ? R.drawable.novel_shelf_position_guide_bg_add_shelf_night : R.drawable.novel_shelf_position_guide_bg_add_shelf);
                    if (!NightMode.isNightMode()) {
                        leftBtn3.setBackgroundResource(R.drawable.novel_shelf_position_guide_bg_add_shelf_bt_left_light);
                        rightBtns3.setBackgroundResource(R.drawable.novel_shelf_position_guide_bg_add_shelf_bt_right_light);
                    }
                    shelfTitle3.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_title_color));
                    shelfDesc3.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_desc_color));
                    leftBtn3.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_title_color));
                    if (rightBtns3 != null) {
                        rightBtns3.setTextColor(NightMode.isNightMode() ? -8965612 : -43751);
                    }
                    dividerHor3.setBackgroundColor(ResourceUtil.getColor(R.color.novel_pos_guide_space_line_color));
                    dividerVer3.setBackgroundColor(ResourceUtil.getColor(R.color.novel_pos_guide_space_line_color));
                    AppContextHolder.getContext();
                    lottieAnimationView3.setColorFilter(AdUtils.getMaskColor(), PorterDuff.Mode.SRC_ATOP);
                    ImageTintHelper helper3 = new ImageTintHelper(3);
                    try {
                        helper3.loadAnimation(this, getResources(), lottieAnimationView3, NightMode.isNightMode() ? "novel_add_to_shelf_night" : "novel_add_to_shelf_light");
                    } catch (OutOfMemoryError e13) {
                        System.gc();
                    }
                    leftBtn3.setOnClickListener(new ShelfAddClickListener(this, bookAdder, isBookInited, 0));
                    rightBtns3.setOnClickListener(new ShelfAddClickListener(this, bookAdder, isBookInited, 1));
                    setContentView(addShelfLayout3);
                    // A reader popup show event is reported after the content view is set.
                    AdStatsReporter.reportEvent("novel", "show", "reader_popup", "popup", null);
                    return;
                }
                break;
            case 26:
                if (extra == null) {
                    finish();
                    return;
                }
                RewardInfo rewardInfo = (RewardInfo) extra;
                return;
            case 27:
                // Read-flow reminder: the dialog body uses the shared coupon-reminder view, and
                // the "extra" JSON goes to the confirm listener.
                Intent intent3 = getIntent();
                if (intent3 != null) {
                    String extraJson = intent3.getStringExtra("extra");
                    String title2 = getString(R.string.read_flow_dialog_title);
                    String quitBtn = getString(R.string.read_flow_dialog_cancel);
                    String continueReadBtn = getString(R.string.read_flow_dialog_confirm);
                    BoxAlertDialog.Builder builder3 = new BoxAlertDialog.Builder(this);
                    builder3.setTitle(title2);
                    builder3.setCancelable(true);
                    builder3.setView(createCouponReminderView(getString(R.string.read_flow_dialog_main)));
                    // The dismiss listener is placed in the builder params before create(), while
                    // both buttons are added after it.
                    builder3.params.dismissListener = new ReadFlowCancelListener(this, 1);
                    BaseDialog remindDialog2 = builder3.create();
                    builder3.setNegativeButton(quitBtn, new DialogCancelListener(this, 0));
                    builder3.setPositiveButton(continueReadBtn, new ReadFlowConfirmListener(this, extraJson, 1));
                    remindDialog2.show();
                    // The show statistic is reported after show() is called.
                    ConfirmStatistics.report("show", "confirm_button");
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only through a break in the second switch, i.e. when a case found getIntent()
        // null.
        finish();
    }

    /**
     * Builds the shortcut-added popup and makes it the content view; the decor view is passed as
     * parent only so the inflated root gets layout params, without being attached to it.
     */
    public final void showShortcutSuccessPopup() {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        View view = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.novel_shelf_shortcut_popup_success, rootView, false);
        TextView shortCutCloseBtn = (TextView) view.findViewById(R.id.novel_shelf_shortcut_guide_close_btn);
        shortCutCloseBtn.setOnClickListener(new OptionClickListener(this, 0));
        ViewGroup shortCutSuccessBg = (ViewGroup) view.findViewById(R.id.shelf_shortcut_success_bg);
        shortCutSuccessBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_private_shelf_position_guide_bg));
        TextView shelfTitle = (TextView) view.findViewById(R.id.shelf_shortcut_guide_title);
        shelfTitle.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_title_color));
        TextView shelfDesc = (TextView) view.findViewById(R.id.shelf_shortcut_desc);
        shelfDesc.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_desc_color));
        NovelContainerImageView shelfShortCutImage = (NovelContainerImageView) view.findViewById(R.id.novel_shelf_shortcut_image);
        // The animated GIF shown depends on night mode and is loaded from a packaged asset URI.
        ImageLoader.getInstance().setControler(shelfShortCutImage, Uri.parse(NightMode.isNightMode() ? "asset://com.baidu.searchbox/preset/novel/novel_shortcut_guide_night.gif" : "asset://com.baidu.searchbox/preset/novel/novel_shortcut_guide_day.gif"), true);
        shortCutCloseBtn.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_title_color));
        view.findViewById(R.id.novel_shelf_shortcut_space_line).setBackgroundColor(ResourceUtil.getColor(R.color.novel_pos_guide_space_line_color));
        setContentView(view);
    }

    /**
     * Same structure as the success popup, plus a reason text colored from its own resource; the
     * close button uses DismissClickListener code 0 instead of OptionClickListener.
     */
    public final void showShortcutUnknownPopup() {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        View view = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.novel_shelf_shortcut_popup_unknown, rootView, false);
        TextView closeBtn = (TextView) view.findViewById(R.id.novel_shelf_shortcut_unknown_guide_close_btn);
        closeBtn.setOnClickListener(new DismissClickListener(this, 0));
        ViewGroup shortCutSuccessBg = (ViewGroup) view.findViewById(R.id.shelf_shortcut_unknown_bg);
        shortCutSuccessBg.setBackgroundResource(NightMode.isNightMode() ? R.drawable.novel_shelf_position_guide_bg_add_shelf_night : R.drawable.novel_shelf_position_guide_bg_add_shelf);
        TextView shelfTitle = (TextView) view.findViewById(R.id.shelf_shortcut_guide_unknown_title);
        shelfTitle.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_title_color));
        TextView shelfDesc = (TextView) view.findViewById(R.id.shelf_shortcut_unknown_desc);
        shelfDesc.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_desc_color));
        NovelContainerImageView unknownImage = (NovelContainerImageView) view.findViewById(R.id.novel_shelf_shortcut_unknown_image);
        ImageLoader.getInstance().setControler(unknownImage, Uri.parse(NightMode.isNightMode() ? "asset://com.baidu.searchbox/preset/novel/novel_shortcut_guide_night.gif" : "asset://com.baidu.searchbox/preset/novel/novel_shortcut_guide_day.gif"), true);
        closeBtn.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_title_color));
        TextView reason = (TextView) view.findViewById(R.id.novel_shelf_shortcut_guide_unknown_reason);
        reason.setTextColor(ResourceUtil.getColor(R.color.novel_shelf_shortcut_unknown_reason_color));
        view.findViewById(R.id.novel_shelf_shortcut_unknown_space_line).setBackgroundColor(ResourceUtil.getColor(R.color.novel_pos_guide_space_line_color));
        setContentView(view);
    }

    /**
     * Shows the VIP charge web view as the content view, first forcing portrait if the device is
     * in landscape. The original orientation state is passed to the click and close listeners.
     */
    public final void showVipChargePopup(Intent intent) {
        boolean isPortrait = ResourceUtil.isPortrait();
        // In landscape, portrait orientation is requested (a failure is only logged) and the
        // browser manager is initialised with its orientation locked.
        if (!isPortrait) {
            try {
                setRequestedOrientation(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BrowserManager.init(this);
            BrowserManager.sInstance.setOrientationLocked(true);
        }
        // Clears the manager's popupShowing flag before the new popup is built.
        VipChargeManager.instance.popupShowing = false;
        String url = intent.getStringExtra("show_vip_charge_popup_window_url");
        String MIDEA_MODE = "day";
        if (NightMode.isNightMode()) {
            MIDEA_MODE = "night";
        }
        String from = intent.getStringExtra("show_vip_charge_popup_window_from");
        String focus = intent.getStringExtra("show_vip_charge_popup_window_focus");
        String POPUP_PARAM = "&theme=";
        // The theme parameter is appended to the raw URL before appendParams runs, e.g. "page?a=1"
        // in night mode becomes "page?a=1&theme=night" and then goes to appendParams.
        String url2 = UrlUtil.appendParams(url + POPUP_PARAM + MIDEA_MODE);
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        // The container itself gets a click listener carrying the orientation, from and focus
        // values, so taps on it reach VipChargeClickListener.
        FrameLayout frameLayout = (FrameLayout) ((LayoutInflater) getBaseContext().getSystemService("layout_inflater")).inflate(R.layout.novel_vip_charge_container, rootView, false);
        frameLayout.setOnClickListener(new VipChargeClickListener(this, isPortrait, from, focus));
        NovelVipChargeView chargeView = (NovelVipChargeView) frameLayout.findViewById(R.id.novel_vip_charge);
        View tipBar = frameLayout.findViewById(R.id.novel_tip_bar);
        // The tip bar is styled even when it stays hidden.
        bindVipBubble(tipBar);
        // Registering the charge view makes it receive this activity's pause, resume and destroy
        // calls; this is the only place that adds to the list.
        this.lifecycleListeners.add(chargeView);
        chargeView.url = url2;
        // The URL is stored on the view in any case, but only loaded when its browser view exists.
        NovelLightBrowserView novelLightBrowserView = chargeView.browserView;
        if (novelLightBrowserView != null) {
            novelLightBrowserView.loadUrl(url2);
        }
        chargeView.setOnCloseListener(new VipCloseListener(this, isPortrait));
        String bubble = intent.getStringExtra("show_vip_charge_popup_window_bubble");
        String MULTI_DOWNLOAD = "multidownload_label";
        LinearLayout linearLayout = (LinearLayout) frameLayout.findViewById(R.id.vip_charge_bubble);
        // The multi-download bubble is shown only for the exact bubble value
        // "multidownload_label".
        if (TextUtils.equals(bubble, MULTI_DOWNLOAD) && linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        String VIP_AFTER_AD1086 = "vip_after_ad1086";
        String VIP_TIP = "vip";
        // The tip bar is shown only when from and focus match both values, ignoring case.
        if (VIP_AFTER_AD1086.equalsIgnoreCase(from) && VIP_TIP.equalsIgnoreCase(focus)) {
            tipBar.setVisibility(View.VISIBLE);
        }
        setContentView(frameLayout);
    }

    /**
     * Colors the bubble text and sets drawables on its background, arrow and icon views inside the
     * given tip bar.
     */
    public final void bindVipBubble(View tipBar) {
        TextView textView = (TextView) tipBar.findViewById(R.id.bubble_text);
        textView.setTextColor(ResourceUtil.getColor(R.color.NC176));
        textView.setBackground(ResourceUtil.getDrawable(R.drawable.novel_vip_bubble_bg_drawable));
        ImageView imageView = (ImageView) tipBar.findViewById(R.id.bubble_arrow_down);
        imageView.setBackground(ResourceUtil.getDrawable(R.drawable.novel_baidudu_vip_tip_right_bottom));
        ImageView imageView2 = (ImageView) tipBar.findViewById(R.id.bubble_bai_du_du);
        imageView2.setBackground(ResourceUtil.getDrawable(R.drawable.nvoel_baidudu_vip_guide));
    }

    /**
     * Inflates the reminder body with the application context and sets its single message; used by
     * the disallow_offline and coupon_reminder dialogs.
     */
    public final View createCouponReminderView(String msg) {
        RelativeLayout container = (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.novel_read_coupon_reminder, (ViewGroup) getWindow().getDecorView(), false);
        ((TextView) container.findViewById(R.id.text1)).setText(msg);
        return container;
    }

    /**
     * Builds the shelf guide layout with the given title and description; guideType goes to the
     * close button's listener, and isPosition picks which of two remote images is prefetched into
     * the image view.
     */
    public final void showShelfPositionGuide(String title, String desc, boolean isPosition, final String guideType) {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        View view = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.novel_shelf_position_guide, rootView, false);
        TextView shortCutCloseBtn = (TextView) view.findViewById(R.id.novel_shelf_position_guide_close_btn);
        shortCutCloseBtn.setOnClickListener(new ShelfPositionClickListener(this, guideType));
        ViewGroup shelfPosBg = (ViewGroup) view.findViewById(R.id.shelf_pos_guide_bg);
        shelfPosBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_private_shelf_position_guide_bg));
        TextView shelfTitle = (TextView) view.findViewById(R.id.shelf_pos_guide_title);
        shelfTitle.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_title_color));
        shelfTitle.setText(title);
        TextView shelfDesc = (TextView) view.findViewById(R.id.shelf_pos_guide_desc);
        shelfDesc.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_desc_color));
        shelfDesc.setText(desc);
        NovelContainerImageView shelfPositionGuideImage = (NovelContainerImageView) view.findViewById(R.id.novel_shelf_position_guide_image);
        ImageLoader.getInstance().getPreFetchBitmap(isPosition ? "https://guide-images.example/7def32c63b34.png" : "https://guide-images.example/496da91ea335.png", shelfPositionGuideImage, null);
        shortCutCloseBtn.setTextColor(ResourceUtil.getColor(R.color.novel_pos_guide_title_color));
        view.findViewById(R.id.novel_shelf_position_space_line).setBackgroundColor(ResourceUtil.getColor(R.color.novel_pos_guide_space_line_color));
        setContentView(view);
    }

    /**
     * Picks title and hint strings: "shelf_position_guide" gets the position strings, any other
     * type the group strings.
     */
    public final void showShelfGuide(String guideType) {
        boolean isPosition = TextUtils.equals(guideType, "shelf_position_guide");
        String title = getResources().getString(isPosition ? R.string.novel_shelf_pos_guide_title : R.string.novel_shelf_group_guide_title);
        String desc = getResources().getString(isPosition ? R.string.novel_shelf_pos_guide_hint : R.string.novel_shelf_group_guide_hint);
        showShelfPositionGuide(title, desc, isPosition, guideType);
    }

    /**
     * Shows up to three recommended books and records when the popup was shown. A null or empty
     * list does nothing at all, so the calling case leaves the activity open with no content.
     */
    public final void showRecommendPopup(int type, ArrayList<NovelRecommendBook> items) {
        long currentTime;
        if (items != null && items.size() > 0) {
            NovelRecommendPopupView recommendView = new NovelRecommendPopupView(this);
            if (items.size() > 0) {
                recommendView.type = type;
                recommendView.books = items;
                // The description string depends on type: 1 uses the group book list text, any
                // other value the recommend list text.
                recommendView.descView.setText(recommendView.context.getResources().getText(type == 1 ? R.string.novel_recommend_group_book_list_desc : R.string.novel_recommend_book_list_desc));
                if (type == 1) {
                    recommendView.firstItem.setData(items.get(0));
                } else if (type == 2) {
                    recommendView.firstItem.setData(items.get(0));
                    if (items.size() > 1) {
                        recommendView.secondItem.setVisibility(View.VISIBLE);
                        recommendView.secondItem.setData(items.get(1));
                    }
                    if (items.size() > 2) {
                        recommendView.thirdItem.setVisibility(View.VISIBLE);
                        recommendView.thirdItem.setData(items.get(2));
                    }
                }
            }
            setContentView(recommendView);
            // Each type stores its own last-shown timestamp in the private "novel_one_time_flags"
            // preferences.
            if (type == 1) {
                currentTime = System.currentTimeMillis();
                SharedPreferences.Editor edit = AppContextHolder.getContext().getSharedPreferences("novel_one_time_flags", 0).edit();
                edit.putLong("last_group_book_list_shown", currentTime);
                edit.apply();
            } else if (type == 2) {
                currentTime = System.currentTimeMillis();
                SharedPreferences.Editor edit2 = AppContextHolder.getContext().getSharedPreferences("novel_one_time_flags", 0).edit();
                edit2.putLong("last_recommend_book_list_shown", currentTime);
                edit2.apply();
                // Read-increment-write of the show count, e.g. a stored 2 becomes 3, and a missing
                // value counts from 0 to 1.
                int showCount = AppContextHolder.getContext().getSharedPreferences("novel_one_time_flags", 0).getInt("recommend_book_list_show_count", 0);
                SharedPreferences.Editor edit3 = AppContextHolder.getContext().getSharedPreferences("novel_one_time_flags", 0).edit();
                edit3.putInt("recommend_book_list_show_count", showCount + 1);
                edit3.apply();
            }
            // Throws a NullPointerException if the RecommendBookItem singleton is null, before the
            // shown flag is set or the event is reported.
            Objects.requireNonNull(RecommendBookItem.instance);
            ShelfStatsFlag.recommendShown = true;
            String page = null;
            if (type == 1) {
                page = "booklist_guide_popup";
            } else if (type == 2) {
                page = "booklist_select_popup";
            }
            // The page name is null for a type other than 1 or 2.
            AdStatsReporter.reportPopupEvent("novel", "show", page, "popup", null, null, null);
        }
    }

    /**
     * Every close path goes through here, recording the finish time for the bookshelf tab and
     * disabling the exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        NovelBookShelfTab.lastGuideFinishTime = System.currentTimeMillis();
        overridePendingTransition(0, 0);
    }

    /**
     * Left empty so the back key cannot close a guide; closing depends on the listeners that call
     * finish().
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Forwards the pause to each non-null listener after the superclass has handled it.
     */
    @Override
    public void onPause() {
        super.onPause();
        for (LifecycleListener listener : this.lifecycleListeners) {
            if (listener != null) {
                listener.onPaused(this);
            }
        }
    }

    /**
     * Forwards the resume to listeners, then asks the reader status manager to refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        for (LifecycleListener listener : this.lifecycleListeners) {
            if (listener != null) {
                listener.onResumed(this);
            }
        }
        ReaderStatusManager.getInstance().refresh();
    }

    /**
     * Listener notification, clearing and unregistering happen only when isAvailable() is true,
     * the same check that made onCreate finish early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isAvailable()) {
            for (LifecycleListener listener : this.lifecycleListeners) {
                if (listener != null) {
                    listener.onDestroyed(this);
                }
            }
            // Cleared after notification so the destroyed views are not held by the list.
            this.lifecycleListeners.clear();
            // Uses the same static eventKey that onCreate passed to subscribe.
            CountdownSettings.getInstance().unregister(eventKey);
        }
    }
}
