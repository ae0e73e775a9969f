/*
 * Bridges the reader engine and the host app: the engine calls in with string keys and events, and
 * this class answers with config values, views, stat reports and lifecycle side effects.
 * queryReaderValue, onReaderEvent, notifyReaderEvent, getReaderView and createReaderView each
 * switch on a key and hand off to shared singletons such as AdHost, HudongCache,
 * ReaderStatusManager and the NovelSpWrapper preference stores, so most state lives outside the
 * instance. The static flags are shared by every instance: onReaderCreate sets readerActive and
 * onReaderClose clears it, and getPayPreviewView and updateReadFlow act only while it is true.
 * Reading time is tracked in ReadingSessionInfo: updateReadFlow arms the timer and finishReadTimer
 * adds capped durations and reports them. clearReaderState tears down timers, caches and danmu
 * state when the reader goes away.
 */
package com.baidu.searchbox.story;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import adattach.AdAttachListener;
import adevent.LiteAdEventHandler;
import adfreeze.AdFreezeState;
import adfreeze.AdStateFlag;
import adholder.AdHolder;
import adholderbase.BaseAdHolder;
import adhost.AdHost;
import adhost.ChapterAdMap;
import adhost.NovelReaderSession;
import adhost.ReaderDetailCache;
import adhost.ReaderSessionData;
import admanager.AdEventListener;
import admanager.AdStateMap;
import admanager.InnerAdManager;
import admanager.OuterAdManager;
import adpopup.AdPopupHolder;
import adrequest.AdRequestParams;
import adstate.AdStateListener;
import appcontext.AppContextHolder;
import of.NovelBookDataManager;
import bookdetail.BookDetailCallback;
import booknet.BookNetTask;
import bookrecommend.BookRecommendManager;
import chapterad.ChapterTailAdState;
import chapterad.ToastEvent;
import common.ClickTimeCache;
import common.CommonUtils;
import common.TtsStatHolder;
import cover.CoverLoadCallback;
import danmuconf.DanmuConfig;
import danmuevent.ClearDanmuEvent;
import danmupreload.DanmuPreloadTask;
import danmusend.DanmuSendView;
import danmusendconf.DanmuSendConfig;
import eventdispatch.ReaderEventDispatcher;
import hijack.ChapterTailStack;
import hijack.HijackCache;
import hijackresponse.HijackResponse;
import hijackresponse.StyleConfig;
import hijacksuccess.HijackSuccessListener;
import hostapp.HostBridge;
import hudongdata.HudongCache;
import hudongmodel.DanmuRange;
import hudongmodel.HudongData;
import hudongmodel.MultiRoleInfo;
import hudongmodel.TtsJiliInfo;
import imageloader.ImageLoader;
import jilitext.JiliTextParams;
import lastpage.LastPageHelper;
import litead.AdVideoController;
import litead.ChapterAdEventHandler;
import litead.HijackErrorListener;
import litead.LiteAdState;
import litead.ReaderStatUtils;
import litead.ToneMenuHolder;
import litewebview.LiteWebContainer;
import menupopup.BaseMenuPopup;
import netrequest.NetRequestUtil;
import theme.NightMode;
import of.BookShelfManager;
import novel.core.reader.ui.danmu.widget.widget.DanmuManager;
import novel.common.ui.widget.toast.impl.NovelToast;
import novelmodel.ChapterAdEntity;
import novelmodel.JiliTextData;
import fp.NovelItemBase;
import novelmodel.ShelfRecord;
import novelutil.AdDataCallback;
import vp.NetTask;
import l9.NovelUtils;
import operate.BookRecommendCache;
import operate.RecordStatusChecker;
import prefhelper.PrefsHelper;
import readerapi.BookInfo;
import readerapi.ChargeState;
import ym.DetailInfo;
import readerapi.ReaderBridge;
import readerapi.ReaderManagerCallback;
import readerbase.BaseReaderCallback;
import readercache.AdShowPolicy;
import readercache.ReaderCacheManager;
import readercache.ReaderChapterRecord;
import readerevent.ResumeEvent;
import readerhost.AdInitEvent;
import readerhost.AdStatus;
import readerhost.BookInfoHolder;
import readerhost.CloudJumpCallback;
import readerhost.ModelListTimeoutTask;
import readerhost.NovelReaderActivity;
import readerhost.ProgressLock;
import readerhost.ReaderCloseTask;
import readerhost.ReaderStartTask;
import readerhost.ReaderState;
import readerhost.ReaderTimes;
import readerhost.ReadingStatsManager;
import readerhost.SdkInitRunnable;
import dp.ShelfBookAdder;
import readerhost.StoryProgressTask;
import readerhost.VipHolder;
import readerlog.ReaderLog;
import readermode.ReaderModeSwitch;
import readerstatus.ReaderStatusManager;
import readertask.ReaderTaskManager;
import readerui.BottomViewHolder;
import readerui.ReadTimeSync;
import readerui.ReaderDataPusher;
import readerui.ViewColorUtils;
import readflow.ReadTimeReporter;
import readflow.ReadingSessionInfo;
import readflowstat.ReadFlowStat;
import readhistory.ReadHistory;
import readstat.ReadStatMonitor;
import readtime.ReadTimeCallback;
import readtime.ReadTimeTask;
import readtimer.ReadTimerHolder;
import readtimer.TtsTimerManager;
import recommend.BookRecommendClickListener;
import recommendmodel.BookRecommendItem;
import resconfig.ResConfig;
import resutil.NovelResUtils;
import reward.JiliPlayRunnable;
import reward.PayPreviewHolder;
import sdkinit.NovelSdkInit;
import shelfstat.ShelfActionBarStat;
import shelfstat.ShelfViewStat;
import shelftoast.ShelfToastHelper;
import speedmenu.SpeedMenuHolder;
import spwrapper.NovelSpWrapper;
import startupstat.StartupStats;
import syncmanager.SyncManager;
import threadutil.ThreadUtils;
import za.CountdownSettings;
import tts.ToneUpdateRunnable;
import ttsconfig.MultiRoleLoader;
import ttsconfig.TtsJiliLoader;
import vip.VipStatus;
import vipdata.VipInfo;
import websettings.WebSettingsHolder;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.view.lottie.BdReaderRewardLottieView;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.operate.litereader.view.BookRecommedView;
import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;
import com.baidu.searchbox.novel.reader.widget.BookmarkMenuView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderCatalogueCoverImageView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.baidu.searchbox.story.ad.ReaderOperateBannerView;
import com.baidu.util.Base64Encoder;
import com.example.novelaarmerge.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reader manager callback built on BaseReaderCallback; an instance holds per-reader views, pay
 * preview managers and the current book, while the lifecycle flags below are static and seen by
 * every instance.
 */
public class NovelCoreReaderManagerCallbackImpl extends BaseReaderCallback implements ReaderManagerCallback {
    /**
     * Built once in the static block from NovelUtils.getHost() plus a fixed path and query;
     * openDetailPage sends its POST request to this URL.
     */
    public static final String detailUrl;
    /**
     * Set true by onReaderCreate and false by onReaderClose; getPayPreviewView creates the
     * full-mode manager only while it is true, and updateReadFlow does nothing while it is false.
     */
    public static boolean readerActive;
    public static boolean adSwitch;
    /**
     * Reset to false each time onReaderCreate runs.
     */
    public static boolean voiceStopped;
    /**
     * Set true by startReaderActivity after either launch path has called NovelUtils.launchReader.
     */
    public static boolean readerOpened;
    /**
     * Cleared by onReaderCreate together with ReaderState.pendingData, so each new reader starts
     * without loaded data.
     */
    public static boolean dataLoaded;
    /**
     * Single shared lock object that requestModelList registers with CountdownSettings on every
     * call.
     */
    public static final Object syncLock;
    /**
     * Mode passed to the last loadCover call; a call with a different mode forces a cover load
     * even when the cover URL has not changed.
     */
    public int currentMode;
    public long startTime;
    /**
     * Pay preview manager for full mode; getPayPreviewView creates it lazily and reuses it, and
     * clearReaderState drops it.
     */
    public PayPreviewManager payPreviewManager;
    /**
     * Pay preview manager for lite mode; getPayPreviewView replaces it on every lite-mode call and
     * drops it when a full-mode call takes over its auto-buy choice.
     */
    public PayPreviewManager secondaryPreviewManager;
    public String cachedKey;
    /**
     * Web container released and destroyed by onReaderClose when the closing book has autoAddShelf
     * set.
     */
    public LiteWebContainer webContainer;
    /**
     * Ad holder whose listener onReaderClose detaches before dropping the reference.
     */
    public AdHolder adHolder;
    /**
     * Layout that onReaderClose empties with removeAllViews before dropping the reference.
     */
    public ViewGroup containerLayout;
    /**
     * Book recorded by onReaderOpen; refreshCurrentBook reloads its cover only while it is
     * non-null.
     */
    public BookInfo currentBook = null;
    /**
     * Holds the shelf item whose cover loadCover last accepted; its coverUrl is compared with the
     * next lookup to decide whether to reload.
     */
    public NovelItemBase currentChapter = null;
    public Context appContext;
    /**
     * Lock created in the constructor; startReader holds it while it reads its own intent extras
     * back and queues the progress update.
     */
    public ProgressLock intentLock;

    static {
        int debugLevel = AppContextHolder.debugLevel;
        detailUrl = NovelUtils.getHost() + "/detail?action=novel&type=detail";
        readerActive = false;
        adSwitch = false;
        voiceStopped = false;
        readerOpened = false;
        dataLoaded = false;
        syncLock = new Object();
    }

    /**
     * Answers engine queries by key and returns null for an empty or unknown key. Each case
     * returns a different type (String, Set, Integer, Boolean, drawable, task object), so the
     * caller has to cast according to the key it sent.
     */
    public Object queryReaderValue(String key, Object param) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        switch (key) {
            case "GET_LEGAL_READER_MR_TTS_CONFIG":
                // Fixed JSON object text with a display name, an online id of 6000 and a model
                // name; it is a constant and is not read from preferences or the network.
                return "        {\n            \"display_name\":\"\u591a\u89d2\u8272\u6717\u8bfb\",\n            \"online_id\":6000,\n            \"model_name\":\"yyjw\"\n        }\n";
            case "GET_HUDONG_CACHE_CID_MAP": {
                Map<String, HudongData> cidMap = HudongCache.cidMap;
                // Returns the key view of the cached hudong map, or null while the map is unset.
                return cidMap != null ? cidMap.keySet() : null;
            }
            case "GET_NOVEL_RES_COLOR":
                // Looks the color up by name among the app package's color resources; if the
                // lookup throws, resId stays 0 and NovelResUtils.getColor(0) is returned. A null
                // or non-String param returns the integer 0 without any lookup.
                if (param != null && param instanceof String) {
                    String colorName = (String) param;
                    int resId = 0;
                    try {
                        Resources resources = AppContextHolder.getContext().getResources();
                        String resPrefix = ResConfig.resPrefix;
                        resId = resources.getIdentifier(colorName, "color", AppContextHolder.getContext().getPackageName());
                    } catch (Exception e) {}
                    return NovelResUtils.getColor(resId);
                }
                return 0;
            case "START_BD_ACT_READ_TIME_TASK":
                // Each call builds a new ReadTimeTask; the engine later passes it back through
                // NOTIFY_DESTROY_BD_ACT_READ_TIME_TASK in notifyReaderEvent, which destroys it.
                return new ReadTimeTask();
            case "DANMU_IS_USER_OPEN": {
                // Defaults when the preference store or key is missing: user-open danmu defaults
                // to true, while the comment and danmu online flags below default to false.
                SharedPreferences prefs = NovelSpWrapper.get("NOVEL_SP_HUDONG").prefs;
                return prefs == null ? true : prefs.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
            }
            case "GET_LEGAL_READER_TTS_CONFIG":
                return NovelResUtils.getLegalTtsConfig();
            case "COMMENT_IS_ONLINE": {
                SharedPreferences prefs = NovelSpWrapper.get("NOVEL_SP_HUDONG").prefs;
                return prefs == null ? false : prefs.getBoolean("KEY_COMMENT_ONLINE", false);
            }
            case "IS_DEVICE_HAS_NOTCH": {
                Context context = AppContextHolder.getContext();
                // Devices below API 24 are always reported as having no notch, before any ROM
                // detection runs.
                if (Build.VERSION.SDK_INT < 24) {
                    return false;
                }
                // Detects the ROM once and caches it
                String rom = NovelResUtils.romName;
                if (rom == null) {
                    String manufacturer = Build.MANUFACTURER;
                    // Each listed manufacturer is confirmed by a vendor system property (or, in
                    // one branch, by the build display string) before a ROM name is set; if the
                    // property is empty, rom stays null and the fallback below applies.
                    switch (manufacturer.toLowerCase()) {
                        case "smartisan":
                            if (!TextUtils.isEmpty(NovelResUtils.getSystemProperty("ro.smartisan.version"))) {
                                rom = "SMARTISAN";
                            }
                            break;
                        case "gionee":
                            if (!TextUtils.isEmpty(NovelResUtils.getSystemProperty("ro.gn.sv.version"))) {
                                rom = "GIONEE";
                            }
                            break;
                        case "huawei":
                            if (!TextUtils.isEmpty(NovelResUtils.getSystemProperty("ro.build.version.emui"))) {
                                rom = "EMUI";
                            }
                            break;
                        case "xiaomi":
                            if (!TextUtils.isEmpty(NovelResUtils.getSystemProperty("ro.miui.ui.version.name"))) {
                                rom = "MIUI";
                            }
                            break;
                        case "oppo":
                            if (!TextUtils.isEmpty(NovelResUtils.getSystemProperty("ro.build.version.opporom"))) {
                                rom = "OPPO";
                            }
                            break;
                        case "vivo":
                            if (!TextUtils.isEmpty(NovelResUtils.getSystemProperty("ro.vivo.os.version"))) {
                                rom = "VIVO";
                            }
                            break;
                        case "meizu":
                            if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
                                rom = "FLYME";
                            }
                            break;
                        case "nubia":
                            if (!TextUtils.isEmpty(NovelResUtils.getSystemProperty("ro.build.rom.id"))) {
                                rom = "NUBIA";
                            }
                            break;
                        default:
                            break;
                    }
                    // Fallback: the fixed marker in the display string, otherwise the upper-cased
                    // manufacturer, so rom is never null when cached. Example: manufacturer "Acme"
                    // with no matching property is cached as "ACME".
                    if (rom == null) {
                        if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
                            rom = "FLYME";
                        } else {
                            rom = manufacturer.toUpperCase();
                        }
                    }
                    NovelResUtils.romName = rom;
                }
                // The notch check depends on the ROM and uses reflection into vendor classes; any
                // reflection failure prints the stack trace and reports no notch.
                if (TextUtils.equals(rom, "EMUI")) {
                    boolean hasNotch;
                    try {
                        Class<?> notchUtil = context.getClassLoader()
                                .loadClass("com.huawei.android.util.HwNotchSizeUtil");
                        hasNotch = (Boolean) notchUtil.getMethod("hasNotchInScreen").invoke(notchUtil);
                    } catch (Exception e) {
                        e.printStackTrace();
                        hasNotch = false;
                    }
                    return hasNotch;
                }
                if (TextUtils.equals(rom, "MIUI")) {
                    boolean hasNotch;
                    try {
                        Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
                        // Reads an integer system property through reflection with default 0; the
                        // device counts as notched only when the value is exactly 1.
                        hasNotch = ((Integer) systemProperties.getMethod("getInt", String.class, int.class)
                                .invoke(systemProperties, "ro.miui.notch", Integer.valueOf(0))).intValue() == 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        hasNotch = false;
                    }
                    return hasNotch;
                }
                if (TextUtils.equals(rom, "OPPO")) {
                    // Uses a vendor feature flag on the package manager, with no reflection and no
                    // exception handling.
                    return context.getPackageManager()
                            .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                }
                if (TextUtils.equals(rom, "VIVO")) {
                    boolean hasNotch;
                    try {
                        Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
                        hasNotch = (Boolean) ftFeature.getMethod("isFeatureSupport", int.class)
                                .invoke(ftFeature, 32);
                    } catch (Exception e) {
                        e.printStackTrace();
                        hasNotch = false;
                    }
                    return hasNotch;
                }
                // Any other ROM counts as notched only for one exact model string; every other
                // model returns false.
                return "ONEPLUS A6000".equals(Build.MODEL);
            }
            case "GET_NOVEL_RES_DRAWABLE":
                // Returns the named drawable, or null when the param is not a String or when the
                // lookup throws.
                if (param != null && param instanceof String) {
                    String drawableName = (String) param;
                    try {
                        return NovelResUtils.getDrawable(drawableName);
                    } catch (Exception e) {
                        return null;
                    }
                }
                return null;
            case "CHECK_CAN_SHOW_LEGAL_BANNER_AD": {
                SharedPreferences prefs = NovelSpWrapper.get("NOVEL_SP_READER").prefs;
                // The legal banner ad is allowed by default; it is blocked only when the reader
                // store holds false for this key.
                return prefs == null ? true : prefs.getBoolean("key_can_show_legal_banner_ad", true);
            }
            case "DANMU_IS_ONLINE": {
                SharedPreferences prefs = NovelSpWrapper.get("NOVEL_SP_HUDONG").prefs;
                return prefs == null ? false : prefs.getBoolean("KEY_DANMU_ONLINE", false);
            }
            case "CHECK_CAN_PLAY_LEGAL_TTS": {
                // Returns TRUE unless all of these hold: the user is not a VIP, the book's
                // reward-ad count is above 0, TTS reward is enabled, and the stored expire time
                // has passed. In that case it opens the reward dialog and returns FALSE. Example:
                // with no stored expire time the default is -1, so any current time is later and
                // the dialog shows.
                String gid = ReaderState.getCurrentGid();
                boolean isTtsPlaying;
                String ttsParams;
                // A missing or non-JSONObject param means TTS is treated as not playing with no
                // params, so no replay is scheduled.
                if (param != null && param instanceof JSONObject) {
                    JSONObject object = (JSONObject) param;
                    isTtsPlaying = object.optBoolean("isTtsPlaying");
                    ttsParams = object.optString("ttsParams");
                } else {
                    ttsParams = null;
                    isTtsPlaying = false;
                }
                TtsJiliInfo jiliInfo = TtsJiliLoader.load(gid);
                // The playing flag is written into the loaded info before the info is put into the
                // dialog intent.
                jiliInfo.isTtsPlaying = isTtsPlaying;
                VipStatus vipStatus = (VipStatus) VipHolder.info.status;
                if (!(vipStatus != null && vipStatus.isVip) && jiliInfo.rewardAdNums > 0L
                        && NovelUtils.isTtsRewardEnabled()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    SharedPreferences prefs = NovelSpWrapper.get("NOVEL_SP_READER").prefs;
                    if (currentTimeMillis > (prefs != null
                            ? prefs.getLong("key_legal_tts_reward_play_expire_time", -1L) : -1L)) {
                        // Launched from the top context with FLAG_ACTIVITY_NEW_TASK because that
                        // context may not be an Activity.
                        Intent intent = new Intent(HostBridge.getTopContext(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "show_tts_jili_dialog");
                        intent.putExtra("is_fullscreen", true);
                        intent.putExtra("ttsJiliData", jiliInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        HostBridge.getTopContext().startActivity(intent);
                        // Playback is resumed only when TTS was playing and both the TTS params
                        // and the info's scheme are non-empty; the runnable is posted 1500 ms
                        // later on a Handler bound to the calling thread's Looper, so this path
                        // needs a thread with a Looper.
                        if (isTtsPlaying && !TextUtils.isEmpty(ttsParams) && !TextUtils.isEmpty(jiliInfo.ttsScheme)) {
                            new Handler().postDelayed(new JiliPlayRunnable(jiliInfo, ttsParams), 1500L);
                        }
                        return Boolean.FALSE;
                    }
                }
                return Boolean.TRUE;
            }
            case "GET_ENCODE_READER_TTS_CONFIG":
                return NovelResUtils.getEncodeTtsConfig();
            default:
                return null;
        }
    }

    /**
     * Handles engine events; most cases return null. need_show_ad returns "1" or "0", unknown
     * events go to ReaderEventDispatcher and its non-null result is returned, and any exception
     * thrown while handling returns null.
     */
    public String onReaderEvent(String event, String data) {
        String result = null;
        String dispatched;
        try {
            switch (event) {
                case "set_default_bottom_str":
                    // Stores the text on the shared BottomViewHolder; get_bottom_view in
                    // getReaderView returns that holder's view.
                    BottomViewHolder.getInstance().defaultBottomText = data;
                    return result;
                case "readerpv": {
                    // Pushes the page view data and runs the ad check, then advances a persisted
                    // chapter-turn counter used for danmu pacing.
                    if (ReaderDataPusher.getInstance() != null) {
                        ReaderDataPusher.getInstance().push(data);
                    }
                    AdStatus.onCheckAd(data);
                    int turnCount = -1;
                    SharedPreferences prefs = NovelSpWrapper.get("NOVEL_SP_HUDONG").prefs;
                    if (prefs != null) {
                        // A missing counter reads as -1, so the first page view stores 0.
                        turnCount = prefs.getInt("KEY_DANMU_CHAPTER_TURN_COUNT", -1);
                    }
                    NovelSpWrapper.get("NOVEL_SP_HUDONG").putInt("KEY_DANMU_CHAPTER_TURN_COUNT", turnCount + 1);
                    int turnInterval = 0;
                    HudongData hudongData = HudongCache.getCurrentData();
                    if (hudongData != null) {
                        AdHost config = hudongData.config;
                        if (config != null) {
                            DanmuConfig danmuConfig = (DanmuConfig) config.liteAdCache;
                            if (danmuConfig != null) {
                                turnInterval = danmuConfig.turnInterval;
                            }
                        }
                    }
                    // The interval check uses the value read before the increment. Example:
                    // interval 3 and stored count 6 writes 7, then 6 % 3 == 0 overwrites it with
                    // 1. With no danmu config the interval stays 0 and the counter only grows.
                    if (turnInterval > 0 && turnCount % turnInterval == 0) {
                        NovelSpWrapper.get("NOVEL_SP_HUDONG").putInt("KEY_DANMU_CHAPTER_TURN_COUNT", 1);
                    }
                    return result;
                }
                case "start_reader_params":
                    try {
                        // Copies chapterIndex and useCache into StartupStats; missing keys give 0
                        // and false, and malformed JSON prints its stack trace and changes
                        // nothing.
                        JSONObject object = new JSONObject(data);
                        StartupStats.chapterIndex = object.optInt("chapterIndex");
                        StartupStats.useCache = object.optBoolean("useCache");
                        return result;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return result;
                    }
                case "beforelastpage":
                    LastPageHelper.onBeforeLastPage(data);
                    return result;
                case "reader_on_pause": {
                    // On pause the cloud-jump callback is dispatched with null, and a running read
                    // countdown is cancelled and marked paused; the holder keeps leftTime, and
                    // only the countdown object is cancelled.
                    CloudJumpCallback.getInstance().dispatch(null);
                    ReadTimerHolder timerHolder = ReadTimerHolder.getInstance();
                    CountDownTimer timer = timerHolder.timer;
                    if (timer != null) {
                        timer.cancel();
                        timerHolder.paused = true;
                        ReaderStatUtils.builder("pause, leftTime =").append(timerHolder.leftTime.get());
                        int logLevel = ReaderLog.level;
                    }
                    // Lets the ad display policy record the pause.
                    AdShowPolicy.onPause();
                    AdStateListener freezeListener = AdFreezeState.listener;
                    AdStateListener flagListener = AdStateFlag.listener;
                    return result;
                }
                case "checkAd":
                    AdStatus.onCheckAd(data);
                    return result;
                case "resetad":
                    // State 0 is what getAdView checks before loading, so resetting it makes the
                    // next ad request for this state load again.
                    if (AdHost.getInstance().liteAd != null) {
                        LiteAdState liteAdState = AdHost.getInstance().liteAd;
                        Objects.requireNonNull(liteAdState);
                        int logLevel = ReaderLog.level;
                        liteAdState.state = 0;
                    }
                    return result;
                case "resetChapterTailAdData":
                    // Same reset for the chapter-tail ad; createReaderView loads a chapter-tail ad
                    // only while its state is 0.
                    if (AdHost.getInstance().chapterAd != null) {
                        ChapterTailAdState chapterAdState = AdHost.getInstance().chapterAd;
                        Objects.requireNonNull(chapterAdState);
                        int logLevel = ReaderLog.level;
                        chapterAdState.state = 0;
                    }
                    return result;
                case "onCanvasAdStateChange":
                    // data is a numeric string: 0 start, 1 show, 2 hide, 3 end, and other numbers
                    // are ignored. Nothing happens with no current ad, no controller, or in lite
                    // mode. A non-numeric string throws NumberFormatException, which the catch
                    // turns into a null result.
                    try {
                        LiteAdState liteAdState = AdHost.getInstance().liteAd;
                        if (liteAdState == null) {
                            return result;
                        }
                        AdVideoController controller = liteAdState.videoController;
                        if (controller == null || ReaderState.isLiteMode()) {
                            return result;
                        }
                        switch (Integer.parseInt(data)) {
                            case 0:
                                controller.onAdStart();
                                break;
                            case 1:
                                controller.onAdShow();
                                break;
                            case 2:
                                controller.onAdHide();
                                break;
                            case 3:
                                controller.onAdEnd();
                                // Only the lite ad's end also notifies NetRequestUtil; the
                                // chapter-tail branch below does not.
                                NetRequestUtil.onLiteAdEnd();
                                break;
                            default:
                                break;
                        }
                        return result;
                    } catch (Exception e) {
                        int logLevel = ReaderLog.level;
                        return result;
                    }
                case "onCanvasChapterTailAdStateChange":
                    try {
                        // Same 0–3 mapping as the lite ad, applied to the chapter-tail ad's video
                        // controller.
                        ChapterTailAdState chapterAdState = AdHost.getInstance().chapterAd;
                        if (chapterAdState == null) {
                            return result;
                        }
                        AdVideoController controller = chapterAdState.videoController;
                        if (controller == null || ReaderState.isLiteMode()) {
                            return result;
                        }
                        switch (Integer.parseInt(data)) {
                            case 0:
                                controller.onAdStart();
                                break;
                            case 1:
                                controller.onAdShow();
                                break;
                            case 2:
                                controller.onAdHide();
                                break;
                            case 3:
                                controller.onAdEnd();
                                break;
                            default:
                                break;
                        }
                        return result;
                    } catch (Exception e) {
                        int logLevel = ReaderLog.level;
                        return result;
                    }
                case "reader_onScrollStateChanged":
                // Scroll and page-turn events are consumed here with a null result, so they never
                // reach ReaderEventDispatcher.
                case "reader_on_turn_page":
                    return result;
                case "need_show_ad":
                    // Converts the policy decision into the "1" or "0" string the engine expects.
                    return AdShowPolicy.needShowAd(data) ? "1" : "0";
                case "setCurPageId": {
                    // Records the current page id on the chapter ad event handler.
                    ChapterAdEventHandler.getInstance().curPageId = data;
                    int logLevel = ReaderLog.level;
                    return result;
                }
                case "record_status_check_message":
                    RecordStatusChecker.getInstance().check(data);
                    return result;
                case "show_last_page":
                    // Marks the last page as shown; the resume event below clears this flag.
                    AdStatus.lastPageShown = true;
                    return result;
                case "rerader_on_resume":
                    // Posts a ResumeEvent to event subscribers and clears the last-page flag set
                    // by show_last_page.
                    CommonUtils.postEvent(new ResumeEvent());
                    AdStatus.lastPageShown = false;
                    return result;
                case "pirated_menu_closed":
                    ReaderDetailCache.getInstance().resetMenu();
                    return result;
                default:
                    // Creates the dispatcher lazily, checking again inside the class lock so that
                    // concurrent first calls build only one instance.
                    if (ReaderEventDispatcher.sInstance == null) {
                        synchronized (ReaderEventDispatcher.class) {
                            if (ReaderEventDispatcher.sInstance == null) {
                                ReaderEventDispatcher.sInstance = new ReaderEventDispatcher(0);
                            }
                        }
                    }
                    // The dispatcher's answer becomes the result only when it is non-null;
                    // otherwise the method returns null.
                    dispatched = ReaderEventDispatcher.sInstance.dispatch(event, data);
                    break;
            }
        } catch (Exception e) {
            int logLevel = ReaderLog.level;
            return result;
        }
        if (dispatched != null) {
            result = dispatched;
        }
        return result;
    }

    /**
     * Tears down per-reader state when the reader goes away: notifications, voice, pay previews,
     * session timing, caches, timers, stat flags, hijack caches and the danmu singleton.
     */
    public void clearReaderState(Context context) {
        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(R.id.novel_voice_play_notification_id);
        // Voice is stopped only while the reader has not exited and voice is not playing;
        // cancelVoiceNotification also returns early while TTS plays.
        if (!ReaderStatusManager.getInstance().readerExited && !HudongCache.isVoicePlaying()) {
            cancelVoiceNotification();
            HudongCache.stopVoice();
        }
        if (payPreviewManager != null) {
            payPreviewManager = null;
        }
        if (secondaryPreviewManager != null) {
            // The holder's listener is detached before the lite-mode manager is dropped.
            PayPreviewHolder.getInstance().listener = null;
            secondaryPreviewManager = null;
        }
        ReadingSessionInfo sessionInfo = ReadingSessionInfo.getInstance();
        Objects.requireNonNull(sessionInfo);
        // The pending task is cleared before reset() runs on the session.
        sessionInfo.pendingTask = null;
        ReadingSessionInfo sharedInfo = ReadingSessionInfo.sInstance;
        sessionInfo.reset();
        Objects.requireNonNull(CloudJumpCallback.getInstance());
        CloudJumpCallback.sCallback = null;
        ReaderCacheManager cacheManager = ReaderCacheManager.sInstance;
        cacheManager.clear();
        // Cancels the TTS countdown and any read countdown, then nulls the ReadTimerHolder
        // singleton so the next getInstance builds a new one.
        if (TtsTimerManager.getInstance().countdown != null) {
            TtsTimerManager.getInstance().countdown.cancel();
        }
        ReadTimerHolder timerHolder = ReadTimerHolder.sInstance;
        if (timerHolder != null) {
            CountDownTimer timer = timerHolder.timer;
            if (timer != null) {
                timer.cancel();
            }
        }
        ReadTimerHolder.sInstance = null;
        // Clears the TTS timer's running flag and listener, the same reset that onReaderCreate
        // performs.
        TtsTimerManager.sRunning = false;
        if (TtsTimerManager.sListener != null) {
            TtsTimerManager.sListener = null;
        }
        // Resets the shared shown flags for chapter, ad, TTS and menu to false.
        ReaderStatUtils.chapterShown = false;
        ReaderStatUtils.adShown = false;
        ReaderStatUtils.ttsShown = false;
        ReaderStatUtils.menuShown = false;
        cacheManager.clear();
        // Empties both hijack maps and forgets the current gid; the casts require both maps to be
        // HashMap instances.
        HijackCache hijackCache = HijackCache.getInstance();
        ((HashMap) hijackCache.wordAdMap).clear();
        ((HashMap) hijackCache.preloadMap).clear();
        hijackCache.currentGid = null;
        // Discards the danmu manager singleton so a later getInstance creates a new one.
        Objects.requireNonNull(DanmuManager.getInstance(AppContextHolder.getContext()));
        DanmuManager.sInstance = null;
    }

    /**
     * Writes the flag that isNightMode reads back.
     */
    public void setNightMode(boolean nightMode) {
        NovelSpWrapper.get("NOVEL_SP_APP").putBoolean("key_night_mode", nightMode);
    }

    /**
     * Fills paragraphIndex and paragraphOffset from a stored position of the form
     * "rps:<chapter>_<offset>". Types 1–3 read the shelf table and type 4 reads the item by doc
     * id; other types, null input or an empty id return the object unchanged. Example:
     * "rps:12_345" sets index 12 and offset "345". Every exception is swallowed.
     */
    public BookInfo fillReadPosition(BookInfo bookInfo) {
        if (bookInfo != null) {
            String gid = bookInfo.id;
            if (!TextUtils.isEmpty(gid)) {
                int type = bookInfo.type;
                int chapterIndex = -1;
                String offset = null;
                if (type != 1 && type != 2 && type != 3) {
                    if (type == 4) {
                        try {
                            NovelItemBase currentItem = BookInfoHolder.getInstance().currentItem;
                            // Uses the doc id of the holder's current item when one exists, and
                            // the book's gid otherwise.
                            String docId = currentItem != null ? currentItem.docId : gid;
                            NovelItemBase item = NovelBookDataManager.getInstance().queryByDocId(docId);
                            if (item != null) {
                                String viewPosition = item.viewPosition;
                                if (!TextUtils.isEmpty(viewPosition) && viewPosition.startsWith("rps:")) {
                                    // The split must give exactly two parts: "rps:12_3_4" gives
                                    // three and is ignored. A non-numeric chapter leaves
                                    // chapterIndex at -1, and the position is skipped.
                                    String[] parts = viewPosition.substring(4).split("_");
                                    if (parts != null && parts.length == 2) {
                                        try {
                                            chapterIndex = Integer.valueOf(parts[0]);
                                            offset = parts[1];
                                        } catch (NumberFormatException e) {}
                                        if (chapterIndex >= 0 && !TextUtils.isEmpty(offset)) {
                                            bookInfo.paragraphIndex = chapterIndex;
                                            bookInfo.paragraphOffset = offset;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {}
                    }
                } else {
                    // A gid that does not convert to a positive id skips both the lookup and the
                    // shelf insert.
                    long rawId = ReaderState.toBookId(gid);
                    if (rawId > 0L) {
                        Cursor cursor = null;
                        try {
                            cursor = NovelBookDataManager.getInstance().queryShelfCursor(rawId);
                            if (cursor != null && cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex("viewposition");
                                if (columnIndex >= 0) {
                                    String viewPosition = cursor.getString(columnIndex);
                                    if (!TextUtils.isEmpty(viewPosition) && viewPosition.startsWith("rps:")) {
                                        // Guards the substring: a value of exactly "rps:" is split
                                        // whole, giving one part, so nothing is set.
                                        String[] parts = (4 < viewPosition.length() ? viewPosition.substring(4) : viewPosition)
                                                .split("_");
                                        if (parts != null && parts.length == 2) {
                                            try {
                                                chapterIndex = Integer.valueOf(parts[0]);
                                                offset = parts[1];
                                            } catch (NumberFormatException e) {}
                                            if (chapterIndex >= 0 && !TextUtils.isEmpty(offset)) {
                                                bookInfo.paragraphIndex = chapterIndex;
                                                bookInfo.paragraphOffset = offset;
                                            }
                                        }
                                    }
                                }
                            }
                            // When the shelf query returns no rows, the book is inserted as a
                            // shelf record built from its extras, with bookType fixed at 2.
                            if (cursor != null && cursor.getCount() == 0) {
                                ShelfBookAdder adder = new ShelfBookAdder(gid, bookInfo.name, 1, null, bookInfo.source);
                                adder.parseExtra(bookInfo.extraJson);
                                ShelfRecord record = new ShelfRecord();
                                record.rawId = rawId;
                                record.bookName = bookInfo.name;
                                record.author = adder.author;
                                record.category = adder.category;
                                record.coverUrl = adder.coverUrl;
                                record.downloadInfo = adder.downloadInfo;
                                record.source = adder.source;
                                record.bookType = 2;
                                NovelBookDataManager.getInstance().insertShelfRecord(record);
                            }
                        } catch (Exception e) {
                        } finally {
                            // The cursor is closed in finally on every path, including after an
                            // exception.
                            CommonUtils.closeQuietly(cursor);
                        }
                    }
                }
            }
        }
        return bookInfo;
    }

    /**
     * Builds host views by key for the engine; returns null for an empty or unknown key or when a
     * case cannot build its view.
     */
    public View getReaderView(String key, String param) {
        AdHost adHost = AdHost.getInstance();
        Objects.requireNonNull(adHost);
        ViewGroup group = null;
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "get_lite_reader_ad_banner_view":
                    // Builds a banner from the JSON fields image, scheme and hasCloseBtn; an empty
                    // param or malformed JSON returns null.
                    if (TextUtils.isEmpty(param)) {
                        break;
                    }
                    try {
                        JSONObject object = new JSONObject(param);
                        String image = object.optString("image");
                        String scheme = object.optString("scheme");
                        boolean hasCloseBtn = object.optBoolean("hasCloseBtn");
                        ReaderOperateBannerView view = new ReaderOperateBannerView(AppContextHolder.getContext());
                        view.setData(image, scheme, hasCloseBtn);
                        group = view;
                        break;
                    } catch (JSONException e) {
                        ReaderStatUtils.builder("getLiteReaderBannerAdView ERROR:").append(e.getMessage());
                        int logLevel = ReaderLog.level;
                        break;
                    }
                case "get_book_recommend_view": {
                    BookRecommendManager manager = BookRecommendManager.getInstance();
                    if (manager.cache != null && !TextUtils.isEmpty(param)) {
                        // param is "source--trans--itemType--extra"; anything other than exactly
                        // four parts falls back to source "", not trans, and type "". Example:
                        // "feed--trans--card--x" gives source "feed", trans true and type "card".
                        String[] parts = param.split("--");
                        String source = "";
                        boolean isTrans;
                        String itemType;
                        if (parts != null && parts.length == 4) {
                            source = parts[0];
                            isTrans = "trans".equals(parts[1]);
                            itemType = parts[2];
                            String extra = parts[3];
                        } else {
                            itemType = "";
                            isTrans = false;
                        }
                        BookRecommendCache cache = manager.cache;
                        Map<String, BookRecommendItem> itemMap = cache.itemMap;
                        Set<String> keys;
                        BookRecommendItem item;
                        // The whole param string is also the cache key, so asking again with the
                        // same string returns the item already bound to that slot.
                        if (itemMap != null && itemMap.size() > 0 && (keys = cache.itemMap.keySet()) != null && keys.contains(param)) {
                            item = cache.itemMap.get(param);
                        } else {
                            item = null;
                        }
                        // On a miss, the first pending item is taken and bound to the key. The
                        // queue is refilled when fewer than preloadCount + 3 remain: with
                        // preloadCount 2, 4 left triggers loadMore. An empty queue triggers
                        // loadMore and returns no view this time.
                        if (item == null) {
                            if (cache.pendingItems == null) {
                                cache.pendingItems = new ArrayList<>();
                            }
                            if (cache.pendingItems.size() > 0) {
                                item = cache.pendingItems.remove(0);
                                if (cache.pendingItems.size() < cache.preloadCount + 3) {
                                    cache.loadMore();
                                }
                                if (item != null) {
                                    cache.itemMap.put(param, item);
                                } else {
                                    item = null;
                                }
                            } else {
                                cache.loadMore();
                                item = null;
                            }
                        }
                        if (item != null) {
                            BookRecommedView view = new BookRecommedView(AppContextHolder.getContext());
                            group = view;
                            view.setItemType(itemType);
                            view.setNight(NightMode.isNight());
                            view.bindItem(item);
                            view.setOnClickListener(new BookRecommendClickListener(manager, item, source, isTrans));
                            // A "show" report is sent every time the view is built, including for
                            // cached items.
                            manager.report("show", source, isTrans);
                        }
                    }
                    break;
                }
                case "get_bottom_view":
                    group = BottomViewHolder.getInstance().bottomView;
                    break;
                case "get_lite_reader_ad_view": {
                    // Takes the per-dataId LiteAdState from the cache; on a miss it creates one,
                    // registers an AdInitEvent handler for it and stores it. Either way the state
                    // becomes AdHost.liteAd, which resetad and onCanvasAdStateChange act on.
                    if ((adHost.liteAd = ((AdStateMap) adHost.liteAdCache).get(param)) == null) {
                        LiteAdState newState = new LiteAdState();
                        adHost.liteAd = newState;
                        AdStateMap stateMap = (AdStateMap) adHost.liteAdCache;
                        Objects.requireNonNull(stateMap);
                        int logLevel = ReaderLog.level;
                        CommonUtils.registerEvent(newState, AdInitEvent.class, new LiteAdEventHandler(stateMap, param));
                        LiteAdState previous = stateMap.put(param, newState);
                    }
                    LiteAdState liteAdState = adHost.liteAd;
                    liteAdState.dataId = param;
                    liteAdState.lite = true;
                    // Marks the state as lite and calls load on every request; the returned ad
                    // view may be null.
                    liteAdState.load(AppContextHolder.getContext());
                    group = liteAdState.adView;
                    break;
                }
                default:
                    break;
            }
        }
        return group;
    }

    /**
     * Returns the saved progress only for a "content" record of the book being read; a missing or
     * non-content record gives 0.
     */
    public int getChapterProgress(int chapterIndex) {
        ReaderChapterRecord record = ReaderCacheManager.sInstance.getRecord(String.valueOf(ReaderState.getReadingGid()), chapterIndex);
        if (record != null && record.type.equals("content")) {
            return record.progress;
        }
        return 0;
    }

    /**
     * Returns "pirated_<title>_<author>", where each part is the native Base64 encoding of the
     * string's default-charset bytes. An empty title or author uses a fixed default word. If the
     * native encoder throws any Exception or Error, the raw bytes are kept, so that part appears
     * unencoded.
     */
    public String buildPiratedTitle(String title, String author) {
        byte[] authorBytes = null;
        byte[] titleBytes;
        if (!TextUtils.isEmpty(title)) {
            titleBytes = title.getBytes();
            int loadFlag = Base64Encoder.loadFlag;
            try {
                titleBytes = Base64Encoder.nativeB64Encode(titleBytes);
            } catch (Exception | Error e) {}
        } else {
            titleBytes = null;
        }
        if (!TextUtils.isEmpty(author)) {
            authorBytes = author.getBytes();
            int loadFlag = Base64Encoder.loadFlag;
            try {
                authorBytes = Base64Encoder.nativeB64Encode(authorBytes);
            } catch (Exception | Error e) {}
        }
        StringBuilder builder = new StringBuilder();
        String encodedTitle = titleBytes != null ? new String(titleBytes) : "default_pirated_title";
        String encodedAuthor = authorBytes != null ? new String(authorBytes) : "default_pirated_author";
        return builder.append("pirated_").append(encodedTitle).append("_").append(encodedAuthor).toString();
    }

    /**
     * Mode 0 picks the online-better message and mode 1 the no-network message; any other mode
     * posts an empty string. The toast is shown through a ToastEvent run on the UI thread.
     */
    public void showTtsModeToast(int mode) {
        String message;
        if (mode == 0) {
            message = AppContextHolder.getContext().getString(R.string.novel_tts_change_to_online_better);
        } else if (mode == 1) {
            message = AppContextHolder.getContext().getString(R.string.novel_tts_no_net_cannot_change_mode);
        } else {
            message = "";
        }
        CommonUtils.runOnUi(new ToastEvent(message));
    }

    /**
     * Packs the book into intent extras, optionally adds it to the shelf, then reads the extras
     * back under intentLock to queue a background progress update. The position uses the same
     * "rps:<index>_<offset>" format that fillReadPosition parses.
     */
    public void startReader(BookInfo bookInfo) {
        Intent intent = new Intent(appContext, NovelReaderActivity.class);
        intent.putExtra("book_info_current_chapter", bookInfo.currentChapter);
        intent.putExtra("book_info_id", bookInfo.id);
        intent.putExtra("book_info_read_progress", bookInfo.readProgress);
        intent.putExtra("book_info_read_position", "rps:" + bookInfo.paragraphIndex + "_" + bookInfo.paragraphOffset);
        intent.putExtra("book_info_type", bookInfo.type);
        intent.putExtra("book_info_current_chapter_type", bookInfo.currentChapterType);
        float chapterProgress = bookInfo.chapterProgress;
        // Progress just above 1 (strictly between 1.0 and 1.01) is clamped to 1.0; larger values
        // pass through. Example: 1.005 becomes 1.0 and 1.2 stays 1.2.
        intent.putExtra("book_info_chapter_progress", chapterProgress > 1.0F && chapterProgress < 1.01 ? 1.0F : chapterProgress);
        intent.putExtra("book_info_current_chapter_id", bookInfo.currentChapterId);
        int logLevel = ReaderLog.level;
        // Adds the book to the shelf only when the book table has no row for its id; failures are
        // ignored.
        if (bookInfo.autoAddShelf) {
            long rawId = ReaderState.toBookId(bookInfo.id);
            try {
                if (NovelBookDataManager.getInstance().queryBook(Long.valueOf(rawId)) == null) {
                    BookShelfManager.getInstance(appContext).add(bookInfo);
                }
            } catch (Exception e) {
                int errorLogLevel = ReaderLog.level;
            }
        }
        ProgressLock progressLock = intentLock;
        Context context = appContext;
        synchronized (progressLock) {
            String bookId = intent.getStringExtra("book_info_id");
            int bookType = intent.getIntExtra("book_info_type", -1);
            String readPosition = intent.getStringExtra("book_info_read_position");
            float readProgress = intent.getFloatExtra("book_info_read_progress", -1.0F);
            String currentChapter = intent.getStringExtra("book_info_current_chapter");
            int currentChapterType = intent.getIntExtra("book_info_current_chapter_type", 0);
            float progress = intent.getFloatExtra("book_info_chapter_progress", 0.0F);
            String currentChapterId = intent.getStringExtra("book_info_current_chapter_id");
            // The update is queued only with a non-empty id, a type of at least 0 and a progress
            // of at least 0; the position is never empty here because it always starts with
            // "rps:".
            if (!TextUtils.isEmpty(bookId) && bookType >= 0 && !TextUtils.isEmpty(readPosition)
                    && readProgress >= 0.0F) {
                // Progress above 100 is replaced by 0 instead of being capped. Example: 150 is
                // stored as 0 and 40 as 40.
                float safeProgress = !(readProgress < 0.0F) && !(readProgress > 100.0F) ? readProgress : 0.0F;
                ThreadUtils.execute(new StoryProgressTask(context.getApplicationContext(), bookId, bookType, readPosition,
                        safeProgress, currentChapter, currentChapterType, progress, currentChapterId),
                        "UpdateStoryProgressRunnable", 3, 0L);
            }
        }
    }

    /**
     * "ad_mode" returns "1" when the book's record has a non-empty ad mode and "0" otherwise.
     * "freezeState" returns "1" while ads are frozen and "0" otherwise. "auto_buy" and unknown
     * keys return null.
     */
    public String getFlagValue(String key) {
        String adMode = null;
        switch (key) {
            case "ad_mode": {
                ReaderCacheManager cacheManager = ReaderCacheManager.sInstance;
                // String.valueOf never returns null, so only the empty check matters.
                String gid = String.valueOf(ReaderState.getReadingGid());
                if (gid != null && !TextUtils.isEmpty(gid)) {
                    ReaderChapterRecord record = cacheManager.getBookRecord(gid);
                    if (record != null) {
                        adMode = record.adMode;
                    }
                }
                if (!TextUtils.isEmpty(adMode)) {
                    return "1";
                }
                break;
            }
            case "auto_buy":
                ReaderState.getReadingGid();
                AppContextHolder.getContext();
                return null;
            case "freezeState":
                if (AdFreezeState.frozen.get()) {
                    return "1";
                }
                break;
            default:
                return null;
        }
        return "0";
    }

    /**
     * Opens the detail page as a POST to detailUrl with body "data=" plus a JSON object holding
     * gid, fromaction and frombox, and a toolbar with tool id "3". A null book does nothing. The
     * read flow is ended after the activity is started.
     */
    public void openDetailPage(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        Intent intent = new Intent(appContext, DiscoveryNovelDetailActivity.class);
        JSONObject object = new JSONObject();
        try {
            object.put("gid", bookInfo.id);
            object.put("fromaction", "reader");
            object.put("frombox", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postData = ReaderStatUtils.builder("data=").append(object.toString()).toString();
        String title = bookInfo.name;
        intent.putExtra("key_request_url", detailUrl);
        intent.putExtra("key_request_method", "post");
        intent.putExtra("key_request_postdata", postData);
        intent.putExtra("key_novel_title", title);
        intent.putExtra("key_need_params", true);
        JSONObject toolbarObject = new JSONObject();
        JSONArray toolIds = new JSONArray();
        toolIds.put("3");
        try {
            toolbarObject.put("toolids", toolIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("toolbaricons", toolbarObject.toString());
        // appContext is the application context set in the constructor, so the new-task flag is
        // added here.
        if (!(appContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        appContext.startActivity(intent);
        ReadFlowStat.getInstance().endFlow();
    }

    /**
     * Returns true when no current book is held, the ids differ, or the held book's type is not 4.
     * It returns false only for the same id with type 4, or when the lookup throws. onReaderClose
     * saves reading history only when this is true.
     */
    public final boolean isBookChanged(BookInfo bookInfo) {
        try {
            BookInfo current = BookInfoHolder.getInstance().currentBook;
            if (current == null) {
                return true;
            }
            return !TextUtils.equals(current.id, bookInfo.id) || current.type != 4;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Both night flags default to false when the app store or the key is missing.
     */
    public boolean isExternalNightMode() {
        SharedPreferences prefs = NovelSpWrapper.get("NOVEL_SP_APP").prefs;
        return prefs != null ? prefs.getBoolean("key_external_media_night_mode", false) : false;
    }

    public boolean isNightMode() {
        SharedPreferences prefs = NovelSpWrapper.get("NOVEL_SP_APP").prefs;
        return prefs != null ? prefs.getBoolean("key_night_mode", false) : false;
    }

    /**
     * Does nothing while TTS is playing; otherwise cancels the voice notification by its id and
     * stops voice playback.
     */
    public void cancelVoiceNotification() {
        if (ReaderStatusManager.getInstance().isTtsPlaying()) {
            return;
        }
        ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(R.id.novel_voice_play_notification_id);
        HudongCache.stopVoice();
    }

    /**
     * While a book is open and TTS is not playing, reloads its cover with mode 1, then stops and
     * flushes the reading stats.
     */
    public void refreshCurrentBook() {
        if (currentBook != null && !ReaderStatusManager.getInstance().isTtsPlaying()) {
            Objects.requireNonNull(SyncManager.getInstance());
            loadCover(currentBook, 1);
            ReadingStatsManager.stop();
            ReadingStatsManager.flush();
        }
    }

    /**
     * Builds a ChargeState from the VIP info, the TTS reward switch and the multi-role config of
     * the current book.
     */
    public ChargeState getReaderStatus() {
        ChargeState chargeState = new ChargeState();
        VipInfo vipInfo = VipHolder.info;
        VipStatus vipStatus = (VipStatus) vipInfo.status;
        boolean multiRoleEnabled = false;
        boolean isVip;
        if (vipStatus != null && (isVip = vipStatus.isVip)) {
            chargeState.isVip = true;
            int expireDays = vipStatus.expireDays;
            // isVip is true in this branch, so the expire text is set only when expireDays is
            // non-zero; 0 leaves it null.
            chargeState.vipExpireText = isVip && expireDays != 0 ? NetRequestUtil.formatExpire(expireDays) : null;
        } else {
            chargeState.isVip = false;
        }
        chargeState.ttsRewardEnabled = NovelUtils.isTtsRewardEnabled();
        chargeState.vipType = vipInfo.vipType;
        MultiRoleInfo roleInfo = MultiRoleLoader.load(ReaderState.getCurrentGid());
        // Multi-role is enabled only when the loader returns info with enabled set; a null result
        // counts as disabled.
        chargeState.multiRoleEnabled = roleInfo != null && roleInfo.enabled ? true : multiRoleEnabled;
        if (MultiRoleLoader.load(ReaderState.getCurrentGid()) != null) {
            long expireTime = MultiRoleLoader.load(ReaderState.getCurrentGid()).expireTime;
        }
        return chargeState;
    }

    public int getStyleIndex() {
        return StyleConfig.getInstance().styleIndex;
    }

    /**
     * Returns null for null inputs or an empty chapter id. Lite mode creates a new lite manager on
     * each call; full mode reuses payPreviewManager. Each path carries the user's auto-buy choice
     * over from the other manager, and returns the root view only when bindChapterInfo succeeds.
     */
    public View getPayPreviewView(Context context, DetailInfo detailInfo) {
        if (context != null && detailInfo != null) {
            if (TextUtils.isEmpty(detailInfo.chapterId)) {
                return null;
            }
            if (ReaderState.isLiteMode()) {
                PayPreviewManager manager = payPreviewManager;
                Object autoBuyState;
                if (manager != null) {
                    autoBuyState = manager.getAutoBuySelected();
                } else {
                    autoBuyState = null;
                }
                PayPreviewManager secondary = secondaryPreviewManager;
                if (secondary != null) {
                    // When both managers exist, the lite manager's auto-buy choice wins over the
                    // full-mode one.
                    autoBuyState = secondary.getAutoBuySelected();
                }
                PayPreviewManager newManager = secondaryPreviewManager = new PayPreviewManager(context);
                // Only a Boolean choice is copied; a null or non-Boolean result leaves the new
                // manager's default.
                if (autoBuyState != null && autoBuyState instanceof Boolean) {
                    newManager.autoBuySelected = (Boolean) autoBuyState;
                }
                if (secondaryPreviewManager.bindChapterInfo(detailInfo)) {
                    PayPreviewManager current = secondaryPreviewManager;
                    ViewColorUtils.applyBackground(current.rootView);
                    return current.rootView;
                }
            } else {
                PayPreviewManager secondary = secondaryPreviewManager;
                Object autoBuyState;
                if (secondary != null) {
                    autoBuyState = secondary.getAutoBuySelected();
                    // Switching to full mode drops the lite manager after its choice has been
                    // read.
                    secondaryPreviewManager = null;
                } else {
                    autoBuyState = null;
                }
                // The full-mode manager is created only while readerActive is true; otherwise the
                // method can return null.
                if (payPreviewManager == null && readerActive) {
                    payPreviewManager = new PayPreviewManager(context);
                }
                if (autoBuyState != null) {
                    PayPreviewManager manager = payPreviewManager;
                    if (manager != null && autoBuyState instanceof Boolean) {
                        manager.autoBuySelected = (Boolean) autoBuyState;
                    }
                }
                PayPreviewManager manager = payPreviewManager;
                if (manager != null && manager.bindChapterInfo(detailInfo)) {
                    PayPreviewManager current = payPreviewManager;
                    ViewColorUtils.applyBackground(current.rootView);
                    return current.rootView;
                }
            }
        }
        return null;
    }

    /**
     * Handles only the key "get_ad_view"; any other key returns null. In lite mode a new
     * LiteAdState is made on every call and is not cached; otherwise the per-dataId cache is used
     * as in getReaderView. The ad loads only while the state is 0.
     */
    public View getAdView(String key, String adParams, String dataId) {
        AdHost adHost = AdHost.getInstance();
        Objects.requireNonNull(adHost);
        NovelAdRootView view;
        if (TextUtils.isEmpty(key) || !key.equals("get_ad_view")) {
            view = null;
        } else {
            int logLevel = ReaderLog.level;
            if (ReaderState.isLiteMode()) {
                adHost.liteAd = new LiteAdState();
            } else if ((adHost.liteAd = ((AdStateMap) adHost.liteAdCache).get(dataId)) == null) {
                LiteAdState newState = new LiteAdState();
                adHost.liteAd = newState;
                AdStateMap stateMap = (AdStateMap) adHost.liteAdCache;
                Objects.requireNonNull(stateMap);
                CommonUtils.registerEvent(newState, AdInitEvent.class, new LiteAdEventHandler(stateMap, dataId));
                LiteAdState previous = stateMap.put(dataId, newState);
            }
            LiteAdState liteAdState = adHost.liteAd;
            Context context = AppContextHolder.getContext();
            liteAdState.dataId = dataId;
            ReaderStatUtils.builder("step1 in host: getAdView mAdState = ").append(liteAdState.state);
            if (liteAdState.state == 0) {
                // With at least four colon-separated parts, part 0 becomes the position id and
                // part 3 is parsed as a chapter index. Example: "p1:a:b:7" gives position "p1" and
                // chapter 7. A non-numeric part 3 throws NumberFormatException, which this method
                // does not catch.
                if (!TextUtils.isEmpty(adParams) && !TextUtils.isEmpty(adParams) && adParams.split(":").length >= 4) {
                    String[] parts = adParams.split(":");
                    String gid = String.valueOf(ReaderState.getReadingGid());
                    int chapterIndex = Integer.valueOf(parts[3]);
                    ReaderCacheManager.sInstance.getRecord(gid, chapterIndex);
                    String positionId = parts[0];
                    liteAdState.requestParams = new AdRequestParams(gid, positionId, 3);
                }
                liteAdState.load(context);
            }
            // Returns the current ad view even when no load ran because the state was not 0.
            view = liteAdState.adView;
        }
        return view;
    }

    /**
     * Builds the voice-play notification layout. It first probes the system title color by
     * applying a sample notification into a throwaway layout; if the color is not found or the
     * probe throws, titleColor is set to -1, which is opaque white.
     */
    @SuppressLint("PrivateResource")
    public final RemoteViews buildNotificationViews(Context context, BookInfo bookInfo, int playState, Bitmap poster, int layoutId) {
        ViewColorUtils.titleColor = null;
        try {
            LinearLayout probeLayout = new LinearLayout(context);
            // Renders a sample notification to find the system title color
            if (!ViewColorUtils.findTitleColor((ViewGroup) (Build.VERSION.SDK_INT < 24
                    ? new NotificationCompat.Builder(context).setContentTitle("FastSearch").setContentText("SOME_SAMPLE_TEXT").build().contentView
                    : new Notification.Builder(context).setContentTitle("SOME_SAMPLE_TEXT")
                    .setStyle(new Notification.DecoratedCustomViewStyle()).createContentView()).apply(context, probeLayout))) {
                ViewColorUtils.titleColor = -1;
            }
            probeLayout.removeAllViews();
        } catch (Exception e) {
            int debugLevel = AppContextHolder.debugLevel;
            ViewColorUtils.titleColor = -1;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(ViewColorUtils.titleColor, hsv);
        // A title whose HSV value is above 0.65 counts as light and gets white text; otherwise
        // black. Example: the -1 fallback has value 1.0, giving white, and opaque black has value
        // 0, giving black.
        boolean lightTitle = hsv[2] > 0.65F;
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        int title = R.id.title;
        views.setTextViewText(title, bookInfo.name);
        views.setTextViewText(R.id.chapterTitle, bookInfo.currentChapter);
        views.setTextColor(title, Color.parseColor(lightTitle ? "#FFFFFF" : "#000000"));
        views.setImageViewBitmap(R.id.poster, poster);
        int playBtn = R.id.playBtn;
        Intent intent;
        // Play state 3 shows the pause icon and sends the pause broadcast; every other state shows
        // play and sends the play broadcast.
        if (playState == 3) {
            views.setImageViewResource(playBtn, R.drawable.novel_novel_voice_noti_pause);
            intent = new Intent("com.baidu.searchbox.novel.voice_pause");
        } else {
            views.setImageViewResource(playBtn, R.drawable.novel_novel_voice_noti_play);
            intent = new Intent("com.baidu.searchbox.novel.voice_play");
        }
        // The play button's broadcast is built from appContext and the close button's from the
        // given context; both use request code 0 but different actions.
        views.setOnClickPendingIntent(playBtn, PendingIntent.getBroadcast(appContext, 0, intent, 134217728));
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0,
                new Intent("com.baidu.searchbox.novel.close_noti"), 134217728);
        views.setOnClickPendingIntent(R.id.close, broadcast);
        return views;
    }

    /**
     * Starts the task manager, records the book and open time, refreshes sync and loads the cover
     * with mode 3, then begins reading stats if they are not running yet.
     */
    public void onReaderOpen(long time, BookInfo bookInfo, String source, String extra) {
        ReaderTaskManager.getInstance().start();
        currentBook = bookInfo;
        startTime = time;
        Objects.requireNonNull(SyncManager.getInstance());
        SyncManager syncManager = SyncManager.getInstance();
        String chapterName = bookInfo.currentChapter;
        syncManager.refresh();
        loadCover(bookInfo, 3);
        if (!ReadingStatsManager.started) {
            // A resumed session begins flow "13" directly and marks itself started; otherwise
            // start() does the setup.
            if (ReadingStatsManager.resumed) {
                ReadingStatsManager.flowId = CommonUtils.getFlowManager().beginFlow("13");
                ReadingStatsManager.started = true;
                ReadingStatsManager.resumed = true;
            } else {
                ReadingStatsManager.start();
            }
        }
        // When the open time equals the invalid marker, started is cleared so the next open starts
        // the stats again.
        if (time == ReaderTimes.invalidTime) {
            ReadingStatsManager.started = false;
        }
    }

    /**
     * Runs under the session lock. It acts only while timing and when the session is not
     * continuous or the duration is not -1. The duration is capped at maxReadDuration, and a
     * longer one ends continuity. Example: cap 600000 and duration 900000 add 600000, report
     * 600000 and clear continuous. A -1 duration adds 0 and reports only a leftover pendingTime.
     */
    public void finishReadTimer(long duration, boolean force) {
        ReadingSessionInfo sessionInfo = ReadingSessionInfo.getInstance();
        synchronized (sessionInfo) {
            long pendingTime = sessionInfo.pendingTime;
            if (sessionInfo.timing && (!sessionInfo.continuous || duration != -1L)) {
                sessionInfo.timing = false;
                // An invalid session, set by updateReadFlow for sources "4" and "5", stops timing
                // without counting or reporting.
                if (!sessionInfo.valid) {
                    int logLevel = ReaderLog.level;
                } else {
                    long readDuration = ReadingSessionInfo.maxReadDuration;
                    if (duration > readDuration) {
                        sessionInfo.continuous = false;
                    } else {
                        readDuration = duration;
                    }
                    sessionInfo.totalTime.addAndGet(readDuration > 0L ? readDuration : 0L);
                    if (duration > 0L) {
                        pendingTime = readDuration;
                    }
                    if (pendingTime > 0L) {
                        int logLevel = ReaderLog.level;
                        ReadTimeReporter.getInstance().report(pendingTime, sessionInfo.bookId);
                        // pendingTime is zeroed after a report so the same time is not reported
                        // twice.
                        sessionInfo.pendingTime = 0L;
                    }
                    // Pushes the running total to ReadTimeSync after each counted stop.
                    ReadTimeSync.getInstance().update(sessionInfo.totalTime.longValue());
                }
            }
        }
    }

    /**
     * Runs under the session lock and only while readerActive. It sets the book id and zeroes
     * pendingTime. Sources "4" and "5" mark the session invalid; any other source starts timing if
     * it is not already running, marking the session valid and storing the continuity flag.
     * finishReadTimer reads these fields.
     */
    public void updateReadFlow(long bookId, boolean continuous, String source) {
        ReadingSessionInfo sessionInfo = ReadingSessionInfo.getInstance();
        synchronized (sessionInfo) {
            if (readerActive) {
                sessionInfo.bookId = bookId;
                sessionInfo.pendingTime = 0L;
                if (!TextUtils.equals(source, "5") && !TextUtils.equals(source, "4")) {
                    if (readerActive && !sessionInfo.timing) {
                        AppContextHolder.getContext();
                        sessionInfo.reportToServer = true;
                        if (!TextUtils.isEmpty(null)) {
                            JSONObject readTask = PrefsHelper.getJson("pref_new_user", "read");
                            try {
                                if (readTask == null) {
                                    readTask = new JSONObject();
                                    readTask.put("pref_json_read_task_done", false);
                                    readTask.put("pref_json_read_task_sync", false);
                                    PrefsHelper.putJson("pref_new_user", "read", readTask, sessionInfo.reportToServer);
                                }
                                sessionInfo.readTaskDone = readTask.optBoolean("pref_json_read_task_done", false);
                            } catch (Exception e) {
                                Log.e("ReadFlowManager",
                                        ReaderStatUtils.builder("get read task status error:").append(e.getMessage()).toString());
                            }
                        }
                        System.currentTimeMillis();
                        sessionInfo.valid = true;
                        sessionInfo.timing = true;
                        sessionInfo.continuous = continuous;
                    }
                } else {
                    sessionInfo.valid = false;
                }
            }
        }
    }

    /**
     * Launches the reader and takes one of two paths. For the lite reader component it finishes an
     * open reader showing another book, records the hijack gid and launches. For any other intent
     * it resets startup and cache state, starts background work and SDK init, finishes an open
     * reader of another book, stores the new book in the session and launches. Any Throwable on
     * the second path is printed.
     */
    public void startReaderActivity(Context context, Intent intent, boolean useTopContext) {
        ComponentName component = intent.getComponent();
        String currentGid = null;
        if (component != null && "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity"
                .equals(intent.getComponent().getClassName())) {
            Serializable serializableExtra;
            BookInfo bookInfo;
            if (intent.getExtras() != null && (serializableExtra = intent.getSerializableExtra("book_info")) != null) {
                bookInfo = (BookInfo) serializableExtra;
            } else {
                bookInfo = null;
            }
            BookInfo sessionBook = NovelReaderSession.session.currentBook;
            if (sessionBook != null) {
                currentGid = sessionBook.id;
                if (bookInfo != null && !TextUtils.equals(currentGid, bookInfo.id)) {
                    ReaderStatUtils.sendEvent("finish_bdreader", null);
                }
            }
            // Prefers the session book's id and falls back to the intent's book. Example: no
            // session book and intent book "g1" gives "g1".
            String gid = TextUtils.isEmpty(currentGid) && bookInfo != null ? bookInfo.id : currentGid;
            HijackCache.getInstance().currentGid = gid;
            StartupStats.reset();
            NovelUtils.launchReader(context, intent);
            readerOpened = true;
            int logLevel = ReaderLog.level;
            return;
        }
        try {
            StartupStats.reset();
            ReaderCacheManager.sInstance.clear();
            ReaderSessionData session = NovelReaderSession.session;
            // Clears the cached pages and the last chapter and page ids before the new reader
            // starts, so nothing from the previous book is restored.
            session.pageCache.clear();
            session.lastChapterId = null;
            session.lastPageId = null;
            session.restored = false;
            ThreadUtils.execute(new ReaderStartTask(this, intent), "onReaderStart", 1, 0L);
            if (!NovelSdkInit.isInited(AppContextHolder.getContext())) {
                // SDK init runs directly on the main thread, or is posted to the main looper when
                // called from elsewhere.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    NovelSdkInit.init(AppContextHolder.getContext());
                } else {
                    new Handler(Looper.getMainLooper()).post(new SdkInitRunnable());
                }
            }
            Serializable serializableExtra;
            BookInfo bookInfo;
            if (intent.getExtras() != null && (serializableExtra = intent.getSerializableExtra("book_info")) != null) {
                bookInfo = (BookInfo) serializableExtra;
            } else {
                bookInfo = null;
            }
            BookInfo sessionBook = session.currentBook;
            if (sessionBook != null) {
                String sessionGid = sessionBook.id;
                if (bookInfo != null && !TextUtils.equals(sessionGid, bookInfo.id)) {
                    ReaderBridge.init(AppContextHolder.getContext());
                    ReaderBridge.sInstance.sendCommand("finish_fbreader", null);
                }
            }
            JSONObject object = new JSONObject();
            object.put("intentInfo", intent.toUri(0));
            if (bookInfo != null) {
                object.put("bundleInfo", bookInfo.toJson().toString());
                // The session book is replaced only when the intent carries a book; otherwise the
                // previous one stays.
                session.currentBook = bookInfo;
            }
            // Launches from the top context only when asked and when it is an Activity; otherwise
            // it uses the given context.
            NovelUtils.launchReader(useTopContext && HostBridge.getTopContext() instanceof Activity ? HostBridge.getTopContext() : context, intent);
            StartupStats.record("start_reader_s1", "load_apk", "" + (System.currentTimeMillis() - StartupStats.startTime), "", "");
            readerOpened = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs one new AdHostCallback on both ad managers, initialises the SDK and marks the
     * reader active. It also cancels any TTS countdown left running from a previous session and
     * resets the click state, pending data and dataLoaded.
     */
    public void onReaderCreate(Context context, Bundle bundle) {
        AdHostCallback callback = new AdHostCallback();
        InnerAdManager.getInstance().listener = callback;
        OuterAdManager.getInstance().listener = callback;
        voiceStopped = false;
        NovelSdkInit.init(context);
        readerActive = true;
        if (TtsTimerManager.getInstance().countdown != null) {
            TtsTimerManager.getInstance().countdown.cancel();
        }
        TtsTimerManager.sRunning = false;
        if (TtsTimerManager.sListener != null) {
            TtsTimerManager.sListener = null;
        }
        PrefsHelper.setClickState("unclick");
        ReaderState.pendingData = null;
        dataLoaded = false;
    }

    public void sendContentStat(String pageType, long topicId, String content) {
        try {
            JSONObject object = new JSONObject();
            object.put("content", content);
            object.toString();
        } catch (JSONException e) {
            e.toString();
            int logLevel = ReaderLog.level;
        }
        // Refreshes the SyncManager when its instance is available.
        if (SyncManager.getInstance() != null) {
            SyncManager.getInstance().refresh();
        }
    }

    /**
     * Handles engine notifications by event name; every case checks the param's type first, and a
     * param of the wrong type makes the case a no-op.
     */
    public void notifyReaderEvent(String event, Object param) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        switch (event) {
            case "SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG": {
                String gid;
                String cid;
                // gid and cid come from a JSONObject param; any other param passes nulls to the
                // toast helper.
                if (param != null && param instanceof JSONObject) {
                    JSONObject object = (JSONObject) param;
                    gid = object.optString("gid");
                    cid = object.optString("cid");
                } else {
                    gid = null;
                    cid = null;
                }
                ShelfToastHelper.show(false, null, "reader_setting", null, gid, cid);
                return;
            }
            case "NOTIFY_CANCEL_LEGAL_READER_TOP_NOTICE":
                // Dismisses the top notice popup only while one is held.
                if (AdPopupHolder.popup != null) {
                    AdPopupHolder.dismiss();
                }
                return;
            case "NOTIFY_ILLEGAL_STOP_VIDEO_AD":
            case "NOTIFY_LEGAL_STOP_VIDEO_AD": {
                AdStateListener freezeListener = AdFreezeState.listener;
                AdStateListener flagListener = AdStateFlag.listener;
                return;
            }
            case "NOTIFY_JUMP_2_BOOK_SHELF":
                NovelHomeActivity.startNovelHome(AppContextHolder.getContext(), "reader", NovelHomeActivity.NovelTab.BOOKSHELF);
                return;
            case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW":
                CommonUtils.reportEvent("novel", "offline", null, "fail", null);
                return;
            case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK":
                CommonUtils.reportEvent("novel", "click", "offline", "fail", null);
                return;
            case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SHOW":
            case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SOURCE_CLICK": {
                String gid;
                String cid;
                if (param != null && param instanceof JSONObject) {
                    JSONObject object = (JSONObject) param;
                    gid = object.optString("gid");
                    cid = object.optString("cid");
                } else {
                    cid = null;
                    gid = null;
                }
                // The same report is sent for both events, with type "show" or "click" picked from
                // the event name.
                String type = "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SHOW".equals(event) ? "show" : "click";
                CommonUtils.reportEventWithIds("novel_hijack", type, "yellow", null, null, gid, cid);
                return;
            }
            case "NOTIFY_HIJACK_READER_HUANFAN_CATALOG_SHOW": {
                String gid;
                String cid;
                if (param != null && param instanceof JSONObject) {
                    JSONObject object = (JSONObject) param;
                    gid = object.optString("gid");
                    cid = object.optString("cid");
                } else {
                    cid = null;
                    gid = null;
                }
                Map<String, Long> clickTimes = ClickTimeCache.times;
                // Skips the report when the same chapter was shown within the last five seconds
                boolean shownRecently;
                if (!TextUtils.isEmpty(cid)) {
                    Map<String, Long> times = ClickTimeCache.times;
                    if (times != null) {
                        HashMap<String, Long> timeMap = (HashMap) times;
                        if (timeMap.get(cid) != null) {
                            long lastTime = timeMap.get(cid).longValue();
                            shownRecently = System.currentTimeMillis() - lastTime < 5000L;
                        } else {
                            shownRecently = false;
                        }
                    } else {
                        shownRecently = false;
                    }
                } else {
                    shownRecently = false;
                }
                // The cid's time is recorded before the report, so a repeat within 5000 ms is
                // dropped. Skipped repeats do not update the time: shown at 10000, again at 13000
                // (dropped), then at 16000 is 6000 ms after the recorded time and is reported. An
                // empty cid is always reported and never recorded.
                if (!shownRecently) {
                    if (!TextUtils.isEmpty(cid)) {
                        Map<String, Long> times = ClickTimeCache.times;
                        if (times != null) {
                            Long now = System.currentTimeMillis();
                            ((HashMap) times).put(cid, now);
                        }
                    }
                    CommonUtils.reportEventWithIds("novel_hijack", "show", "yellowmenu", null, null, gid, cid);
                }
                return;
            }
            case "NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG": {
                // The dialog activity is started from the top context with FLAG_ACTIVITY_NEW_TASK
                // because that context may not be an Activity.
                Intent intent = new Intent(HostBridge.getTopContext(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
                intent.putExtra("is_fullscreen", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HostBridge.getTopContext().startActivity(intent);
                return;
            }
            // Pattern shared by the TTS stat cases: the legal reader sends a setting event without
            // ids, and any other reader sends a "novel_encode" event carrying gid and cid. A
            // non-JSONObject param sends nothing.
            case "NOTIFY_STAT_TTS_BTN_SHOW":
                if (param != null && param instanceof JSONObject) {
                    JSONObject object = (JSONObject) param;
                    boolean isLegal = object.optBoolean("isLegal");
                    String gid = object.optString("gid");
                    String cid = object.optString("cid");
                    if (isLegal) {
                        CommonUtils.reportSettingEvent("novel", "show", "reader_setting", "main_navigation", null);
                        return;
                    }
                    CommonUtils.reportEventWithIds("novel_encode", "show", "reader_setting", "listenbutton", null, gid, cid);
                }
                return;
            case "NOTIFY_STAT_TTS_BTN_CLICK":
                if (param != null && param instanceof JSONObject) {
                    JSONObject object = (JSONObject) param;
                    boolean isLegal = object.optBoolean("isLegal");
                    String gid = object.optString("gid");
                    String cid = object.optString("cid");
                    if (isLegal) {
                        CommonUtils.reportSettingEvent("novel", "click", "reader_setting", "open_tts", null);
                        return;
                    }
                    CommonUtils.reportEventWithIds("novel_encode", "click", "reader_setting", "listenbutton", null, gid, cid);
                }
                return;
            case "NOTIFY_STAT_TTS_PANEL_SHOW":
                if (param != null && param instanceof JSONObject) {
                    JSONObject object = (JSONObject) param;
                    boolean isLegal = object.optBoolean("isLegal");
                    String gid = object.optString("gid");
                    String cid = object.optString("cid");
                    if (isLegal) {
                        CommonUtils.reportSettingEvent("novel", "show", "reader_setting", "tts_setting", null);
                        return;
                    }
                    CommonUtils.reportEventWithIds("novel_encode", "show", "reader_setting", "tts_setting", null, gid, cid);
                }
                return;
            case "NOTIFY_STAT_TTS_YINSE_CLICK":
            case "NOTIFY_STAT_TTS_YINZHI_CLICK":
            case "NOTIFY_STAT_TTS_DINGSHI_CLICK":
                if (param != null && param instanceof JSONObject) {
                    JSONObject object = (JSONObject) param;
                    boolean isLegal = object.optBoolean("isLegal");
                    String gid = object.optString("gid");
                    String cid = object.optString("cid");
                    String valueKey;
                    // Picks which JSON field holds the reported value from the event name; the
                    // DINGSHI event is the fallback branch.
                    if ("NOTIFY_STAT_TTS_YINSE_CLICK".equals(event)) {
                        valueKey = "yinseValue";
                    } else if ("NOTIFY_STAT_TTS_YINZHI_CLICK".equals(event)) {
                        valueKey = "yinzhiValue";
                    } else {
                        valueKey = "dingshiValue";
                    }
                    String value = object.optString(valueKey);
                    if (isLegal) {
                        CommonUtils.reportSettingEvent("novel", "click", "reader_setting", value, null);
                        return;
                    }
                    CommonUtils.reportEventWithIds("novel_encode", "click", "reader_setting", value, null, gid, cid);
                }
                return;
            case "NOTIFY_STAT_TTS_YUSU_CLICK":
                if (param != null && param instanceof JSONObject) {
                    JSONObject object = (JSONObject) param;
                    boolean isLegal = object.optBoolean("isLegal");
                    String gid = object.optString("gid");
                    String cid = object.optString("cid");
                    if (isLegal) {
                        CommonUtils.reportSettingEvent("novel", "click", "reader_setting", "tts_tone_speed", null);
                        return;
                    }
                    CommonUtils.reportEventWithIds("novel_encode", "click", "reader_setting", "tts_tone_speed", null, gid, cid);
                }
                return;
            case "NOTIFY_STAT_TTS_EXIT_BTN_CLICK":
                if (param != null && param instanceof JSONObject) {
                    JSONObject object = (JSONObject) param;
                    boolean isLegal = object.optBoolean("isLegal");
                    String gid = object.optString("gid");
                    String cid = object.optString("cid");
                    if (isLegal) {
                        CommonUtils.reportSettingEvent("novel", "click", "reader_setting", "close_tts", null);
                    } else {
                        CommonUtils.reportEventWithIds("novel_encode", "click", "reader_setting", "close_tts", null, gid, cid);
                    }
                    // The TTS stat source is cleared after the exit report, on both the legal and
                    // the encoded path.
                    TtsStatHolder.getInstance().source = "";
                }
                return;
            case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_SHOW":
            case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_CLICK":
                if (param != null && param instanceof JSONObject) {
                    JSONObject object = (JSONObject) param;
                    boolean isLegal = object.optBoolean("isLegal");
                    String gid = object.optString("gid");
                    String cid = object.optString("cid");
                    String type = "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_SHOW".equals(event) ? "show" : "click";
                    if (isLegal) {
                        CommonUtils.reportSettingEvent("novel", type, "reader_setting", "AIrole", null);
                        return;
                    }
                    CommonUtils.reportEventWithIds("novel_encode", type, "reader_setting", "AIrole", null, gid, cid);
                }
                return;
            case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_SHOW":
                CommonUtils.reportSettingEvent("novel", "show", "reader_setting", "AIrole_vipicon", null);
                return;
            case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_CLICK":
                CommonUtils.reportSettingEvent("novel", "click", "reader_setting", "AIrole_vipicon", null);
                return;
            case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_BANNER_SHOW":
                CommonUtils.reportSettingEvent("novel", "show", "reader_setting", "AIrole_vipbanner", null);
                return;
            case "NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK":
                if (param != null && param instanceof JSONObject) {
                    JSONObject object = (JSONObject) param;
                    boolean isLegal = object.optBoolean("isLegal");
                    String gid = object.optString("gid");
                    String cid = object.optString("cid");
                    String yinseValue = object.optString("yinseValue");
                    if (isLegal) {
                        CommonUtils.reportSettingEvent("novel", "click", "ttstone", yinseValue, null);
                        return;
                    }
                    CommonUtils.reportEventWithIds("novel_encode", "click", "ttstone", yinseValue, null, gid, cid);
                }
                return;
            case "NOTIFY_SHOW_COMMENT_BADGE":
                // Adds a count badge beside a comment view. The view's tag must be the count
                // String, its parent must be a RelativeLayout, and it must have an id (-1 is
                // View.NO_ID and aborts). The badge is placed right of and above the anchor.
                if (param instanceof View) {
                    View view = (View) param;
                    Object tag = view.getTag();
                    ViewParent parent = view.getParent();
                    if (tag instanceof String && parent instanceof RelativeLayout) {
                        String badgeCount = (String) tag;
                        RelativeLayout parentLayout = (RelativeLayout) parent;
                        BadgeView badgeView = new BadgeView(AppContextHolder.getContext());
                        badgeView.setType(BadgeView.BadgeType.SMALL_TEXT);
                        badgeView.setBadgeCount(badgeCount);
                        if (badgeView.getParent() != null) {
                            ((ViewGroup) badgeView.getParent()).removeView(badgeView);
                        }
                        if (view.getParent() == parentLayout) {
                            int anchorId = view.getId();
                            if (anchorId == -1) {
                                return;
                            }
                            RelativeLayout.LayoutParams anchorParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            ViewGroup.LayoutParams badgeParams = badgeView.getLayoutParams();
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(badgeParams.width,
                                    badgeParams.height);
                            params.addRule(1, anchorId);
                            params.addRule(2, anchorId);
                            Resources resources = badgeView.getResources();
                            // Margins subtract the anchor's right margin and padding, and its top
                            // margin and padding, from fixed dimens. Example: a left dimen of 10px
                            // with rightMargin 4 and paddingRight 2 gives leftMargin 4.
                            params.leftMargin = resources.getDimensionPixelSize(R.dimen.novel_badge_icon_small_text_left_normal)
                                    - anchorParams.rightMargin - view.getPaddingRight();
                            params.bottomMargin = resources.getDimensionPixelSize(R.dimen.novel_badge_icon_small_text_bottom_normal)
                                    - anchorParams.topMargin - view.getPaddingTop();
                            parentLayout.addView(badgeView, params);
                        }
                    }
                }
                return;
            case "NOTIFY_MENU_MORE_DISMISS":
                if (param instanceof BookmarkMenuView) {
                    BaseMenuPopup menuPopup = ((BookmarkMenuView) param).menuPopup;
                    if (menuPopup != null) {
                        // Dismisses the bookmark menu's popup only when the view has one.
                        menuPopup.dismiss(true);
                    }
                }
                return;
            case "NOTIFY_DESTROY_BD_ACT_READ_TIME_TASK":
                // Destroys the ReadTimeTask handed out by START_BD_ACT_READ_TIME_TASK in
                // queryReaderValue.
                if (param != null && param instanceof ReadTimeCallback) {
                    ((ReadTimeCallback) param).destroy();
                }
                return;
            case "NOTIFY_SHOW_HYPERTEXT_WORD_AD":
                if (param instanceof String) {
                    // The same loader is used for both events; true shows the word ad, and the
                    // preload event below passes false.
                    HijackCache.getInstance().loadWordAd((String) param, true);
                }
                return;
            case "NOTIFY_PRELOAD_HYPERTEXT_WORD_AD":
                if (param instanceof String) {
                    HijackCache.getInstance().loadWordAd((String) param, false);
                }
                return;
            case "NOTIFY_SHOW_PAGE_DANMU": {
                SharedPreferences prefs = NovelSpWrapper.get("NOVEL_SP_HUDONG").prefs;
                // Acts only when danmu is online and the user has not turned it off, and only for
                // a JSONObject param.
                if (prefs == null ? false : prefs.getBoolean("KEY_DANMU_ONLINE", false)) {
                    SharedPreferences userPrefs = NovelSpWrapper.get("NOVEL_SP_HUDONG").prefs;
                    if ((userPrefs == null ? true : userPrefs.getBoolean("KEY_DANMU_IS_USER_OPEN", true)) && param != null
                            && param instanceof JSONObject) {
                        JSONObject object = (JSONObject) param;
                        DanmuManager danmuManager = DanmuManager.getInstance(AppContextHolder.getContext());
                        object.optBoolean("clearDanmu");
                        object.optString("cid");
                        object.optInt("si");
                        object.optInt("ei");
                        Objects.requireNonNull(danmuManager);
                    }
                }
                return;
            }
            case "NOTIFY_CLEAR_PAGE_DANMU":
                try {
                    // Posts the clear event on the host bus; any failure is printed and otherwise
                    // ignored.
                    HostBridge.postEvent(new ClearDanmuEvent(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case "NOTIFY_SHOW_MID_TOAST":
                if (param != null && param instanceof String) {
                    NovelResUtils.showMidToast((String) param);
                }
                return;
            case "NOTIFY_SET_DANMU_USER_OPEN":
                if (param != null && param instanceof Boolean) {
                    boolean userOpen = (Boolean) param;
                    // The user's choice is persisted first; turning danmu off also discards the
                    // DanmuManager singleton.
                    NovelSpWrapper.get("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_IS_USER_OPEN", userOpen);
                    if (!userOpen) {
                        Objects.requireNonNull(DanmuManager.getInstance(AppContextHolder.getContext()));
                        DanmuManager.sInstance = null;
                    }
                }
                return;
            case "NOTIFY_PRELOAD_HUDONG_DATA": {
                SharedPreferences prefs = NovelSpWrapper.get("NOVEL_SP_HUDONG").prefs;
                // Continues when either danmu or comments are online and returns only when both
                // are off.
                if (prefs == null ? true : !prefs.getBoolean("KEY_DANMU_ONLINE", false)) {
                    SharedPreferences commentPrefs = NovelSpWrapper.get("NOVEL_SP_HUDONG").prefs;
                    if (commentPrefs == null ? true : !commentPrefs.getBoolean("KEY_COMMENT_ONLINE", false)) {
                        return;
                    }
                }
                try {
                    if (param != null && param instanceof JSONObject) {
                        JSONObject object = (JSONObject) param;
                        String cid = object.optString("cid");
                        // An empty cid stops the preload; a missing "array" throws inside this try
                        // and is caught, so nothing is preloaded.
                        if (TextUtils.isEmpty(cid)) {
                            return;
                        }
                        String gid = ThreadUtils.getGidByCid(cid);
                        JSONArray array = object.optJSONArray("array");
                        ArrayList<DanmuRange> ranges = new ArrayList<>();
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject rangeObject = array.optJSONObject(index);
                            if (rangeObject != null) {
                                DanmuRange range = new DanmuRange();
                                // Each range keeps its array position even when earlier entries
                                // are skipped. Example: entries [object, null, object] give
                                // indexes 0 and 2.
                                range.index = index;
                                range.start = rangeObject.optInt("si");
                                range.end = rangeObject.optInt("ei");
                                ranges.add(range);
                            }
                        }
                        new DanmuPreloadTask(gid, cid, ranges).start();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case "NOTIFY_READER_ON_PAUSE":
                if (param instanceof Activity) {
                    Activity activity = (Activity) param;
                    Objects.requireNonNull(ReaderStatusManager.getInstance());
                    try {
                        Objects.requireNonNull(ReadStatMonitor.getInstance());
                        return;
                    } catch (Exception e) {
                        e.toString();
                        int logLevel = ReaderLog.level;
                        return;
                    }
                }
                return;
            case "NOTIFY_READER_ON_RESUME":
                if (param instanceof Activity) {
                    Activity activity = (Activity) param;
                    // Marks the reader as foreground and keeps the activity only through a
                    // WeakReference, so the status manager does not keep it from being collected.
                    ReaderStatusManager statusManager = ReaderStatusManager.getInstance();
                    statusManager.foreground = true;
                    statusManager.activityRef = new WeakReference<>(activity);
                    System.currentTimeMillis();
                    try {
                        ReadStatMonitor.getInstance().onResume(activity);
                    } catch (Exception e) {
                        e.toString();
                        int logLevel = ReaderLog.level;
                    }
                    ReadFlowStat flowStat = ReadFlowStat.getInstance();
                    Objects.requireNonNull(flowStat);
                    // While TTS mode has started and the reader has not exited, a flow whose page
                    // is "tts_outreader" is restarted and relabelled "tts_backreader"; a missing
                    // flow data object logs an error instead.
                    if (ReaderStatusManager.getInstance().isTtsMode() && ReaderStatusManager.getInstance().ttsStarted
                            && !ReaderStatusManager.getInstance().readerExited) {
                        JSONObject flowData = flowStat.flowData;
                        if (flowData == null) {
                            flowStat.logError("onCreateReaderStat mFlowData == null");
                            return;
                        }
                        if ("tts_outreader".equals(flowData.optString("page"))) {
                            flowStat.startFlow();
                            try {
                                flowStat.flowData.put("page", "tts_backreader");
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                        return;
                    }
                }
                return;
            case "NOTIFY_READER_ON_START":
                if (param instanceof Activity) {
                    Activity activity = (Activity) param;
                    // On start during active TTS the flow is restarted, the tone update is queued
                    // 200 ms later and a new flow id for "13" is stored.
                    ReaderStatusManager.getInstance().foreground = true;
                    try {
                        Objects.requireNonNull(ReadStatMonitor.getInstance());
                    } catch (Exception e) {
                        e.toString();
                        int logLevel = ReaderLog.level;
                    }
                    ReadFlowStat flowStat = ReadFlowStat.getInstance();
                    Objects.requireNonNull(flowStat);
                    if (ReaderStatusManager.getInstance().isTtsMode() && ReaderStatusManager.getInstance().ttsStarted
                            && !ReaderStatusManager.getInstance().readerExited) {
                        if (flowStat.flowData == null) {
                            flowStat.logError("onCreateReaderStat mFlowData == null");
                            return;
                        }
                        flowStat.startFlow();
                        boolean firstStart = flowStat.firstStart;
                        ThreadUtils.execute(new ToneUpdateRunnable(flowStat, firstStart), "updateTone", 3, 200L);
                        flowStat.flowId = CommonUtils.startFlow("13");
                        return;
                    }
                }
                return;
            case "NOTIFY_READER_ON_STOP":
                if (param instanceof Activity) {
                    Activity activity = (Activity) param;
                    // On stop the status manager is told first and the read flow is ended
                    // afterwards.
                    ReaderStatusManager.getInstance().onStop();
                    try {
                        Objects.requireNonNull(ReadStatMonitor.getInstance());
                    } catch (Exception e) {
                        e.toString();
                        int logLevel = ReaderLog.level;
                    }
                    ReadFlowStat.getInstance().endFlow();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Loads the book's cover from the shelf item found by gid; no book or no item returns at once.
     * A load runs when the cover URL is non-empty and either the mode changed or the cover
     * changed. Example: two mode-3 calls with the same cover load once, and a following mode-1
     * call loads again.
     */
    public void loadCover(BookInfo bookInfo, int mode) {
        if (bookInfo == null) {
            return;
        }
        NovelItemBase item = NovelBookDataManager.getInstance().queryByGid(bookInfo.id);
        if (item == null) {
            return;
        }
        String coverUrl = item.coverUrl;
        boolean coverChanged = false;
        NovelItemBase current = currentChapter;
        boolean needLoad = true;
        if (current != null) {
            String currentCover = current.coverUrl;
            // A previous item with a null cover URL is not treated as changed, so the held item is
            // kept.
            if (currentCover != null && !currentCover.equals(coverUrl)) {
                currentChapter = item;
                coverChanged = true;
            }
        } else {
            currentChapter = item;
            coverChanged = true;
        }
        if (currentMode != mode) {
            currentMode = mode;
        } else {
            needLoad = coverChanged;
        }
        if (!TextUtils.isEmpty(coverUrl) && needLoad) {
            // The image loads asynchronously; the callback gets this instance, the book and the
            // mode.
            ImageLoader.getInstance().load(appContext, coverUrl, new CoverLoadCallback(this, bookInfo, mode));
        }
    }

    /**
     * Posts a "hijackgid" request with the book's name, provider, author, category, cover, request
     * time and hijack log value; the result goes to the callback through the success and error
     * listeners. A null book sends nothing.
     */
    public void requestBookDetail(BookInfo bookInfo, BookDetailCallback callback) {
        if (bookInfo == null) {
            return;
        }
        String bookName = bookInfo.name;
        String cpName = bookInfo.cpName;
        String author = bookInfo.author;
        String category = bookInfo.category;
        String coverImage = bookInfo.coverImage;
        Objects.requireNonNull(NovelReaderSession.session);
        JSONObject object = new JSONObject();
        try {
            long currentTimeMillis = System.currentTimeMillis();
            object.put("book_name", bookName);
            object.put("cp_name", cpName);
            object.put("author", author);
            object.put("category", category);
            object.put("cover_image", coverImage);
            object.put("req_time", currentTimeMillis);
            object.put("hijackSlog", ReaderDetailCache.getInstance().hijackSlog);
            // The sign is an MD5 of a fixed prefix followed by the same millisecond value sent as
            // req_time, so the two fields always match.
            object.put("sign",
                    NovelUtils.md5(new StringBuilder().append("SIGN_SALT_PLACEHOLDER_").append(currentTimeMillis).toString().getBytes(),
                    false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequestUtil.post("hijackgid", 1519, object, HijackResponse.class, new HijackSuccessListener(callback), new HijackErrorListener(callback));
    }

    /**
     * Registers syncLock, picks the legal or encoded TTS config, and collects the non-empty
     * model_name values from its JSON array. A malformed config is printed. ModelListTimeoutTask
     * is always scheduled 5000 ms later, whether or not parsing succeeded.
     */
    public void requestModelList(boolean legal, Runnable runnable) {
        Object lock = NovelCoreReaderManagerCallbackImpl.syncLock;
        CountdownSettings.getInstance().register(lock);
        String ttsConfig;
        if (legal) {
            ttsConfig = NovelResUtils.getLegalTtsConfig();
        } else {
            ttsConfig = NovelResUtils.getEncodeTtsConfig();
        }
        if (!TextUtils.isEmpty(ttsConfig)) {
            try {
                ArrayList<String> modelNames = new ArrayList<>();
                JSONArray array = new JSONArray(ttsConfig);
                if (array.length() > 0) {
                    for (int index = 0; index < array.length(); index++) {
                        JSONObject object = array.optJSONObject(index);
                        if (object != null) {
                            String modelName = object.optString("model_name", "");
                            if (!TextUtils.isEmpty(modelName)) {
                                modelNames.add(modelName);
                            }
                        }
                    }
                    if (modelNames.size() > 0 && SyncManager.getInstance() != null) {
                        Objects.requireNonNull(SyncManager.getInstance());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        CommonUtils.postDelayed(new ModelListTimeoutTask(), 5000L);
    }

    /**
     * Runs only when request is true and a book is given; the network task reports to a new
     * ReadTimerHolder built for this book.
     */
    public void requestReaderData(boolean request, BookInfo bookInfo) {
        if (bookInfo != null && request) {
            NetTask task = new BookNetTask(bookInfo);
            task.callback = new ReadTimerHolder(this, request, bookInfo);
            task.execute();
        }
    }

    public void setReaderMode(boolean enabled, boolean notify) {
        ReaderModeSwitch.apply(enabled, notify);
        if (notify) {
            // The AdInitEvent reaches the handlers registered through CommonUtils.registerEvent in
            // getReaderView, getAdView and createReaderView.
            CommonUtils.postEvent(new AdInitEvent());
        }
    }

    /**
     * Saves reading history when isBookChanged says so and marks the reader inactive. For auto-add
     * books it trims the detail cache and releases the web container, ad holder and container
     * layout. The close task is always posted to the UI thread last.
     */
    public void onReaderClose(boolean finished, boolean fromUser, String chapterId, BookInfo bookInfo) {
        if (isBookChanged(bookInfo)) {
            ReadHistory.save(bookInfo);
        }
        readerActive = false;
        if (bookInfo != null && bookInfo.autoAddShelf) {
            ReaderDetailCache detailCache = ReaderDetailCache.getInstance();
            Objects.requireNonNull(detailCache);
            if (!TextUtils.isEmpty(chapterId)) {
                // The current chapter's detail is read before the map is cleared and then put
                // back, so afterwards the map holds at most that one entry. Example: {c1, c2, c3}
                // closed on c2 leaves {c2}.
                DetailInfo detailInfo = detailCache.detailMap.get(chapterId);
                detailCache.lastDetail = null;
                ConcurrentHashMap<String, DetailInfo> detailMap = detailCache.detailMap;
                if (detailMap != null) {
                    detailMap.clear();
                }
                if (detailInfo != null) {
                    detailCache.detailMap.put(chapterId, detailInfo);
                }
            }
            // Teardown order: stop loading, disable JavaScript under the settings lock, clear
            // history, release the container, then remove child views and destroy the web view
            // before dropping the reference.
            LiteWebContainer container = this.webContainer;
            if (container != null) {
                BdSailorWebView webView = container.webView;
                if (webView != null) {
                    webView.stopLoading();
                }
                WebSettingsHolder settingsHolder = this.webContainer.getClient().settingsHolder;
                if (settingsHolder != null) {
                    synchronized (settingsHolder) {
                        WebSettings settings = settingsHolder.settings;
                        if (settings != null) {
                            settings.setJavaScriptEnabled(false);
                        }
                    }
                }
                BdSailorWebView historyView = this.webContainer.webView;
                if (historyView != null) {
                    historyView.clearHistory();
                }
                this.webContainer.release();
                BdSailorWebView sailorWebView = this.webContainer.webView;
                if (sailorWebView != null) {
                    sailorWebView.removeAllViews();
                    sailorWebView.destroy();
                }
                this.webContainer = null;
            }
            BaseAdHolder holder = this.adHolder;
            if (holder != null) {
                holder.listener = null;
                this.adHolder = null;
            }
            ViewGroup layout = containerLayout;
            if (layout != null) {
                layout.removeAllViews();
                containerLayout = null;
            }
        }
        CommonUtils.runOnUi(new ReaderCloseTask(this, bookInfo, chapterId, finished, fromUser));
    }

    /**
     * Scene 0 returns true for type 4 and type 0; for other types it returns false only when a
     * download source exists and the offline tip is empty. Scene 1 returns true only for type 0,
     * and every other scene returns false.
     */
    public boolean shouldShowDownload(int scene, BookInfo bookInfo) {
        if (scene == 0) {
            int type = bookInfo.type;
            if (type == 4) {
                return true;
            }
            if (type != 0) {
                long rawId = ReaderState.toBookId(bookInfo.id);
                boolean hasDownload;
                boolean hasLocalFile = false;
                // A missing download row makes the lookup throw, which is caught and counts as no
                // local file.
                try {
                    if (!TextUtils.isEmpty(NovelBookDataManager.getInstance().queryDownload(Long.valueOf(rawId)).localPath)) {
                        hasLocalFile = true;
                    }
                } catch (Exception e) {
                    int logLevel = ReaderLog.level;
                }
                if (hasLocalFile) {
                    hasDownload = true;
                } else {
                    ShelfBookAdder adder = new ShelfBookAdder(null, null, 0, null, null);
                    adder.parseExtra(bookInfo.extraJson);
                    String downloadInfo = adder.downloadInfo;
                    String downloadUrl = null;
                    if (!TextUtils.isEmpty(downloadInfo)) {
                        try {
                            downloadUrl = Intent.parseUri(downloadInfo, 0).getStringExtra("download_url");
                        } catch (Exception e) {}
                    }
                    // Sources are tried in order: the extras' download info URI, the shelf item's
                    // download info URI, then a "download_url" key in the raw extras JSON. Each
                    // URI is parsed as an intent URI carrying a "download_url" extra.
                    if (TextUtils.isEmpty(downloadUrl)) {
                        long bookRawId = ReaderState.toBookId(bookInfo.id);
                        try {
                            NovelItemBase item = NovelBookDataManager.getInstance().queryBook(bookRawId);
                            if (item != null) {
                                String itemDownloadInfo = item.downloadInfo;
                                if (!TextUtils.isEmpty(itemDownloadInfo)) {
                                    downloadUrl = Intent.parseUri(itemDownloadInfo, 0).getStringExtra("download_url");
                                }
                            }
                        } catch (Exception e) {}
                        String extraJson = bookInfo.extraJson;
                        if (TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(extraJson)) {
                            try {
                                hasDownload = !TextUtils.isEmpty(new JSONObject(extraJson).optString("download_url", ""));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                hasDownload = false;
                            }
                        } else {
                            hasDownload = false;
                        }
                    } else {
                        hasDownload = false;
                    }
                    // A URL found by either URI lookup marks a download even if an earlier branch
                    // set false.
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        hasDownload = true;
                    }
                }
                if (hasDownload && TextUtils.isEmpty(AdStatus.offlineTip)) {
                    return false;
                }
            }
            return true;
        }
        return scene == 1 && bookInfo.type == 0;
    }

    /**
     * Creates engine views by key; returns null for an empty or unknown key or when a case's
     * conditions are not met.
     */
    public View createReaderView(String key, Object param) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        View view = null;
        switch (key) {
            case "GET_REWARD_PLAYINT_ANIM_VIEW":
                return new BdReaderRewardLottieView(AppContextHolder.getContext());
            case "GET_MORE_MENU_VIEW": {
                BookmarkMenuView menuView = new BookmarkMenuView(AppContextHolder.getContext());
                // When an anchor view is passed, the menu is attached to it and its popup is shown
                // at once; otherwise the menu is returned unshown.
                if (param instanceof View) {
                    menuView.setAttachView((View) param);
                    BaseMenuPopup menuPopup = menuView.menuPopup;
                    if (menuPopup != null) {
                        menuPopup.show();
                    }
                }
                return menuView;
            }
            case "GET_TONE_MENU_VIEW": {
                ToneMenuHolder holder = ToneMenuHolder.getInstance();
                Objects.requireNonNull(holder);
                ToneMenuView toneMenuView = new ToneMenuView(AppContextHolder.getContext());
                // The holder keeps the newest tone menu and is overwritten on each call; the speed
                // menu below follows the same pattern.
                holder.menuView = toneMenuView;
                toneMenuView.init();
                return toneMenuView;
            }
            case "GET_ROUND_IMAGE_VIEW": {
                NovelReaderCatalogueCoverImageView coverView = new NovelReaderCatalogueCoverImageView(AppContextHolder.getContext(),
                        null);
                if (param instanceof String) {
                    // Sets the image URL only for a String param; otherwise the cover view is
                    // returned without an image.
                    coverView.setImageUrl((String) param);
                }
                return coverView;
            }
            // Builds the chapter-tail ad view, only in non-lite mode and only for a JSONObject
            // param. The per-dataId state is cached as for lite ads. A stored false for
            // "key_can_show_chapter_end_ad" returns null. The layout is built only while the state
            // is 0.
            case "GET_CHAPTER_TAIL_AD_VIEW":
                if (param != null && param instanceof JSONObject) {
                    JSONObject object = (JSONObject) param;
                    boolean onlyShowJiliText = object.optBoolean("onlyShowJiliText");
                    String adParams = object.optString("params");
                    String dataId = object.optString("dataId");
                    AdHost adHost = AdHost.getInstance();
                    Objects.requireNonNull(adHost);
                    if (!ReaderState.isLiteMode()) {
                        if ((adHost.chapterAd = ((ChapterAdMap) adHost.chapterAdCache).get(dataId)) == null) {
                            ChapterTailAdState newState = new ChapterTailAdState();
                            adHost.chapterAd = newState;
                            ChapterAdMap adMap = (ChapterAdMap) adHost.chapterAdCache;
                            Objects.requireNonNull(adMap);
                            int logLevel = ReaderLog.level;
                            CommonUtils.registerEvent(newState, AdInitEvent.class, new ChapterAdEventHandler(adMap, dataId));
                            ChapterTailAdState previous = adMap.put(dataId, newState);
                        }
                        ChapterTailAdState adState = adHost.chapterAd;
                        adState.onlyShowJiliText = onlyShowJiliText;
                        adState.dataId = dataId;
                        SharedPreferences prefs = NovelSpWrapper.get("NOVEL_SP_READER").prefs;
                        if (prefs == null ? false : !prefs.getBoolean("key_can_show_chapter_end_ad", true)) {
                            return view;
                        }
                        if (adState.state == 0) {
                            // Same colon format as getAdView: part 0 is the position id and part 3
                            // a chapter index, and a non-numeric part 3 throws.
                            if (!TextUtils.isEmpty(adParams) && !TextUtils.isEmpty(adParams) && adParams.split(":").length >= 4) {
                                String[] parts = adParams.split(":");
                                String gid = String.valueOf(ReaderState.getReadingGid());
                                int chapterIndex = Integer.valueOf(parts[3]);
                                ReaderCacheManager.sInstance.getRecord(gid, chapterIndex);
                                String positionId = parts[0];
                                adState.requestParams = new AdRequestParams(gid, positionId, 3);
                            }
                            int logLevel = ReaderLog.level;
                            if (adState.state != 2) {
                                int layoutId = R.layout.novel_inner_chapter_tail_ad_container_portrait_layout;
                                NovelAdRootView rootView = (NovelAdRootView) LayoutInflater.from(AppContextHolder.getContext())
                                        .inflate(layoutId, null);
                                adState.rootView = rootView;
                                // The child views are looked up only when inflation returned a
                                // root.
                                if (rootView != null) {
                                    adState.container = (RelativeLayout) rootView.findViewById(R.id.ad_view_container);
                                    adState.bitmapContainer = (RelativeLayout) adState.rootView.findViewById(R.id.ad_view_container_bitmap);
                                    adState.jiliTextView = (NovelAdInnerJiliTextView) adState.rootView.findViewById(R.id.ad_jili_text_view);
                                    adState.jiliTextLayout = (RelativeLayout) adState.rootView.findViewById(R.id.ad_jili_text_view_layout);
                                }
                                // Text-only mode shows the reward text cached as JSON in the
                                // reader store; an empty or malformed cache leaves jiliData null
                                // and the text layout hidden.
                                if (adState.onlyShowJiliText) {
                                    SharedPreferences readerPrefs = NovelSpWrapper.get("NOVEL_SP_READER").prefs;
                                    String emptyPosition = "";
                                    String jiliJson;
                                    if (readerPrefs == null) {
                                        jiliJson = "";
                                    } else {
                                        jiliJson = readerPrefs.getString("key_legal_content_jili_text_data", "");
                                    }
                                    JiliTextData jiliData = null;
                                    if (!TextUtils.isEmpty(jiliJson)) {
                                        JSONObject jiliObject;
                                        try {
                                            jiliObject = new JSONObject(jiliJson);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            jiliObject = null;
                                        }
                                        if (jiliObject != null) {
                                            jiliData = new JiliTextData(jiliObject);
                                        }
                                    }
                                    adState.jiliData = jiliData;
                                    if (jiliData != null) {
                                        String jiliText = jiliData.text;
                                        AdRequestParams requestParams;
                                        JiliTextParams jiliParams = new JiliTextParams(true, jiliData,
                                                (requestParams = adState.requestParams) != null ? requestParams.positionId : emptyPosition);
                                        NovelAdInnerJiliTextView jiliTextView = adState.jiliTextView;
                                        jiliTextView.setJiliText(jiliText);
                                        jiliTextView.jiliParams = jiliParams;
                                        adState.jiliTextLayout.setVisibility(View.VISIBLE);
                                    }
                                } else if (adState.state != 1) {
                                    // State 1 means later calls skip loading until
                                    // resetChapterTailAdData sets it back to 0.
                                    adState.stateFlag = new AdStateFlag(true);
                                    adState.state = 1;
                                    ChapterTailStack stack = ChapterTailStack.sInstance;
                                    Object entity = null;
                                    Stack<ChapterAdEntity> entities = stack.entities;
                                    if (entities != null && !entities.isEmpty()) {
                                        entity = stack.entities.pop();
                                    }
                                    ChapterTailStack sharedStack = ChapterTailStack.sInstance;
                                    // The shared stack is marked exhausted once it is empty after
                                    // the pop. Example: a stack of one entity is popped and then
                                    // flagged exhausted.
                                    if (!stack.exhausted && (stack.entities.isEmpty() || stack.entities.size() < 1)) {
                                        stack.exhausted = true;
                                    }
                                    AdDataCallback dataCallback = adState.dataCallback;
                                    if (dataCallback != null) {
                                        // The popped entity, or null when the stack was already
                                        // empty, goes to the state's data callback if one is set.
                                        dataCallback.onData(entity);
                                    }
                                }
                            }
                            RelativeLayout rootLayout = adState.rootView;
                            if (rootLayout != null) {
                                // A new attach listener is added each time a load runs for this
                                // state.
                                rootLayout.addOnAttachStateChangeListener(new AdAttachListener(adState));
                            }
                        }
                        // Returns the state's root view, which may be null when no layout was
                        // built.
                        return adState.rootView;
                    }
                }
                return view;
            case "GET_NOVEL_DANMU_SEND_VIEW": {
                SharedPreferences prefs = NovelSpWrapper.get("NOVEL_SP_HUDONG").prefs;
                // The send view is created only while danmu is online.
                if (prefs != null ? prefs.getBoolean("KEY_DANMU_ONLINE", false) : false) {
                    view = new DanmuSendView(AppContextHolder.getContext(), new DanmuSendConfig());
                }
                return view;
            }
            case "GET_TTS_PLAYINT_ANIM_VIEW":
                return new NovelReaderMultyRoleTtsTopView(AppContextHolder.getContext());
            case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_VIEW":
                if (param != null && param instanceof BookInfo) {
                    NovelAddToBookShelfView shelfView = new NovelAddToBookShelfView(AppContextHolder.getContext());
                    shelfView.bindBook((BookInfo) param);
                    shelfView.statListener = new ShelfViewStat();
                    // Reports the shelf view as "goshelf" when the book is already on the shelf
                    // and "addshelf" otherwise.
                    CommonUtils.reportSettingEvent("novel", "show", "reader_setting", HudongCache.isInShelf(shelfView.bookId) ? "goshelf" : "addshelf", null);
                    return shelfView;
                }
                return view;
            case "GET_VOICE_MENU_VIEW":
                Objects.requireNonNull(ReaderStatusManager.getInstance());
                return new VoiceMenuFloatView(AppContextHolder.getContext());
            case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_ACTION_BAR_VIEW":
                if (param != null && param instanceof BookInfo) {
                    NovelAddToBookShelfActionBarView actionBarView = new NovelAddToBookShelfActionBarView(AppContextHolder.getContext());
                    view = actionBarView;
                    actionBarView.bindBook((BookInfo) param);
                    actionBarView.statListener = new ShelfActionBarStat();
                    HudongCache.isInShelf(actionBarView.bookId);
                }
                return view;
            case "GET_TTS_SPEED_MENU_VIEW": {
                SpeedMenuHolder holder = SpeedMenuHolder.getInstance();
                Objects.requireNonNull(holder);
                SpeedMenuView speedMenuView = new SpeedMenuView(AppContextHolder.getContext());
                holder.menuView = speedMenuView;
                speedMenuView.init();
                return speedMenuView;
            }
            case "GET_NOVEL_DANMU_SHOW_VIEW": {
                SharedPreferences prefs = NovelSpWrapper.get("NOVEL_SP_HUDONG").prefs;
                if (prefs != null ? prefs.getBoolean("KEY_DANMU_ONLINE", false) : false) {
                    SharedPreferences userPrefs = NovelSpWrapper.get("NOVEL_SP_HUDONG").prefs;
                    // The show view needs danmu online and not turned off by the user.
                    if (userPrefs != null ? userPrefs.getBoolean("KEY_DANMU_IS_USER_OPEN", true) : true) {
                        return DanmuManager.getInstance(AppContextHolder.getContext()).getShowView(AppContextHolder.getContext());
                    }
                }
                return view;
            }
            default:
                return view;
        }
    }

    /**
     * Shows the text as a normal, highlighted or bottom toast by style; any other style shows
     * nothing.
     */
    public void updateChapterLine(String style, String text) {
        if (TextUtils.equals(style, "normal")) {
            NovelToast.make(appContext, text).show(false);
        } else if (TextUtils.equals(style, "highlight")) {
            NovelToast.make(appContext, text).showHighlight();
        } else if (TextUtils.equals(style, "bottom_normal")) {
            NovelToast.make(appContext, text).showBottom();
        }
    }

    public NovelCoreReaderManagerCallbackImpl(Context context) {
        // Only the application context is kept, so activities started from it need
        // FLAG_ACTIVITY_NEW_TASK, as openDetailPage adds.
        appContext = context.getApplicationContext();
        intentLock = new ProgressLock();
    }

    public boolean isBookInShelf(long bookRawId) {
        return BookShelfManager.getInstance(AppContextHolder.getContext()).contains(bookRawId);
    }

    /**
     * Dispatches the key to the cloud-jump callback and calls finish afterwards on every path;
     * returns whether the dispatch handled the key.
     */
    public boolean removeFromCache(String key) {
        boolean handled = CloudJumpCallback.getInstance().dispatch(key);
        CloudJumpCallback.getInstance().finish();
        return handled;
    }

    /**
     * Marks auto-buy in ThreadUtils and returns false for every input.
     */
    public final boolean isAutoBuyBlocked(BookInfo bookInfo, boolean autoBuy) {
        ThreadUtils.markAutoBuy(true);
        return false;
    }

    /**
     * Listener with no members of its own; onReaderCreate installs one shared instance on both the
     * inner and outer ad managers.
     */
    public static class AdHostCallback implements AdEventListener {}
}
