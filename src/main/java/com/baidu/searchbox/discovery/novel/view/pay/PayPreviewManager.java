/*
 * Builds and drives the paid-chapter preview panel in the novel reader. The constructor inflates
 * the layout, sizes the title and body text from a stored preference, shifts the title for lite
 * mode or a screen cutout, and makes this object the click listener. bindChapterInfo runs for each
 * chapter: it parses the chapter's JSON extras into book, buy and bonus data, then shows the
 * bonus, login or payment area and themes it. Clicks and ChapterSelector callbacks pass purchase
 * state to the shared CloudJumpCallback singleton and open PayCallback dialogs, whose multiBuy and
 * source fields requestMultiChapterBuy reads later. autoBuySelected, discountInfo and the
 * countdown timer are shared across these methods.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appcontext.AppContextHolder;

import res.ResourceUtil;

import callback.ChapterPriceCallback;

import cg.BuyType;
import cg.ChapterSelector;
import cg.CloudJumpCallback;
import cg.ConfigHolder;
import cg.PayCallback;
import cg.TtsCountDownTimer;

import ci.CommentData;

import cn.UbcProxy;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;
import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderLoginBtnView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import di.NoOpCallback;

import dp.AdLinkOpener;

import fp.BalanceInfo;
import fp.BottomBannerInfo;
import fp.DiscountInfo;

import gk.AdStatsReporter;

import hq.BonusEventListener;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import k2.StringFormatter;

import k4.AdCallback;

import l9.NovelPayHelper;

import log.LogHelper;

import shelfstats.ShelfStatsFlag;

import mf.BonusStatistics;
import mf.DebugConfig;
import mf.ShelfAddRecordClickListener;

import ne.CommentParams;

import nk.FeatureSwitch;

import novel.common.ui.widget.toast.impl.NovelToast;

import of.NovelBookDataManager;

import runtime.NovelRuntime;

import op.NumberTextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import q9.BookmarkUtils;

import tb.NovelUbcHelper;

import uf.BonusEvent;

import up.ChapterPriceRequest;

import vm.AdUtils;

import vp.NetTask;
import vp.TransparentStyleHelper;

import ym.BrowserManager;
import ym.DetailInfo;
import ym.LoginStatus;

import zc.AttachStateListener;

/**
 * 章节购买的接口|
 */
public class PayPreviewManager implements View.OnClickListener, ChapterSelector {
    // 上下文
    public Context context;

    /**
     * 视图层显示数据
     */
    public View rootView;
    /**
     * Found inside rootView; every other view field is looked up under it, and all of them stay
     * null if it is missing.
     */
    public View previewRoot;
    public View underLineView;
    public RelativeLayout loginRoot;
    public LinearLayout autoBuyMoreContainer; //一键购买模式容器
    public LinearLayout autoBuyContainer;//自动购买容器
    public RelativeLayout operateAreaRoot;
    public NovelPayPreviewTextView contentView;
    public TextView autoBuyMoreView;//一键购买展示View
    public ImageView autoBuyMoreIcon;//一键选中购买的ICON
    public TextView buyMoreView;//卖点展示View
    public LinearLayout buyMoreContainer;//卖点模式容器
    public NovelContainerImageView bonusVideoTipIcon;//卖点提示图标
    public BdBaseImageView operateTimerIcon;//优惠倒计时标记
    public TextView operateTimerText;//优惠倒计时文本展示
    public LinearLayout bottomBannerContainer;//主购买页底部入口容器
    public NovelContainerImageView bottomBannerIcon;//底部入口图标
    public TextView bottomBannerText;//底部入口文本
    public BdBaseImageView bottomBannerArrow;//底部入口箭头
    public LoadingView loadingView;
    public ListView chapterListView;

    /**
     * 数据层数据
     */
    public DetailInfo detailInfo;
    /**
     * Parsed from bonus_info in the chapter extras; when it is present with show set, the bonus
     * area replaces the login and payment areas.
     */
    public BalanceInfo.BonusInfo bonusInfo;
    /**
     * Parsed from buy_info; supplies the price, buy type, balance flag, coupon text, discount JSON
     * and banner JSON that the payment area and dialogs use.
     */
    public BalanceInfo.BalanceCallback buyInfo;
    public BonusPreviewManager bonusPreviewManager;
    /**
     * Rebuilt from buyInfo.bottomBannerJson on each payment refresh, and read again by applyTheme
     * and by banner clicks.
     */
    public BottomBannerInfo bottomBanner;
    /**
     * Drives buyMoreMode 1 and the countdown; isDiscountExpired treats null as expired.
     */
    public DiscountInfo discountInfo;

    /**
     * 布局相关
     */
    public PayCallback payDialog;
    /**
     * Pixel sizes indexed by the stored text-size preference; an index outside an array leaves the
     * constructor default in place.
     */
    public static final int[] sTextSizeSmall = {};
    public static final int[] sTextSizeLarge = {};
    public int titleTextSize;
    public int contentTextSize;
    /**
     * Read from the chapter extras; sendAutoBuyStat writes only when it is positive.
     */
    public long bookId;
    //是否展示付费预览
    public boolean autoBuyEnabledFlag = false;
    //play more工作原理:true表示自动购买选中  false表示自动购买未选中
    public boolean autoBuySelected = true;
    /**
     * Static, so the first constructor creates it and every instance shares it.
     */
    public static ConcurrentHashMap<Integer, Boolean> sPreviewCache;
    //卖点入口模式：1为优惠模式，2为激励视频模式
    public int buyMoreMode = 0;
    /**
     * At most one timer runs per manager, because refreshBuyMoreView cancels the old one before it
     * starts another.
     */
    public CountDownTimer countDownTimer;
    public TextView titleView;
    public TextView liteTitleView;

    // 大体布局
    public View payRootLayout;
    public TextView singlePriceView;
    public TextView couponDetailView;
    public ImageView couponArrowView;
    public BdBaseImageView autoBuyCheckIcon;
    public TextView autoBuyTipView;
    public TextView paySubmitButton;

    public Handler mainHandler;

    /**
     * Chapter id of the last payment-area refresh; a case-insensitive match makes bindChapterInfo
     * skip rebuilding the payment views.
     */
    public String lastCid;
    /**
     * Millisecond time of the last accepted ad-video click, used by the 500 ms throttle in
     * buyMoreMode 2.
     */
    public long lastClickTime = 0L;

    // 若存在优惠券
    public TextView couponButton;

    public TextView loginTipView;
    public TextView loginSubTipView;


    /**
     * Inflates the panel and binds every child view; bindChapterInfo and applyTheme assume these
     * fields are set. The child views are looked up only when pay_preview_root exists.
     */
    public PayPreviewManager(Context context) {
        // Fallback sizes in pixels, kept when neither the stored index nor the global level
        // selects an array entry.
        int titleSize = 63;
        titleTextSize = 63;
        int contentSize = 50;
        contentTextSize = 50;
        // Only the application context is kept, so every activity started from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Inflated with no parent, so the layout params of the XML root are not applied here.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.novel_pay_preview, null, false);

        if (sPreviewCache == null) {
            sPreviewCache = new ConcurrentHashMap<Integer, Boolean>();
        }

        // 字体
        int titleIndex = getPreviewTextSizeIndex();
        if (titleIndex >= 0 && titleIndex < sTextSizeSmall.length) {
            titleSize = sTextSizeSmall[titleIndex];
        } else {
            int defaultIndex = AdLinkOpener.getTextSizeLevel() - 1;
            if (defaultIndex >= 0 && defaultIndex < sTextSizeSmall.length) {
                titleSize = sTextSizeSmall[defaultIndex];
            }
        }
        titleTextSize = titleSize;
        // The same lookup is repeated for body text against sTextSizeLarge, reading the preference
        // a second time.
        int contentIndex = getPreviewTextSizeIndex();
        if (contentIndex >= 0 && contentIndex < sTextSizeLarge.length) {
            contentSize = sTextSizeLarge[contentIndex];
        } else {
            int defaultIndex = AdLinkOpener.getTextSizeLevel() - 1;
            if (defaultIndex >= 0 && defaultIndex < sTextSizeLarge.length) {
                contentSize = sTextSizeLarge[defaultIndex];
            }
        }
        contentTextSize = contentSize;

        // 顶部标题区域|
        previewRoot = rootView.findViewById(R.id.pay_preview_root);
        if (previewRoot != null) {
            // AttachStateListener gets this manager and hears when the panel attaches to or
            // detaches from a window.
            previewRoot.addOnAttachStateChangeListener(new AttachStateListener(this));
            titleView = (TextView) previewRoot.findViewById(R.id.pay_preview_title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            liteTitleView = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_title_lite);
            // Lite mode pulls the full title up by 24dp and hides the lite title with INVISIBLE,
            // so the lite title still takes layout space.
            if(AdLinkOpener.isLiteMode()){
                LinearLayout.LayoutParams liteTitleLayoutParams = (LinearLayout.LayoutParams)titleView.getLayoutParams();
                int offset =(int) this.context.getResources().getDimension(R.dimen.novel_dimens_24dp);
                liteTitleLayoutParams.topMargin = liteTitleLayoutParams.topMargin - offset;
                titleView.setLayoutParams(liteTitleLayoutParams);
                liteTitleView.setVisibility(View.INVISIBLE);
            } else if(AdLinkOpener.isImmersive()) {
                Activity activity = AppContextHolder.getTopActivity();
                int result;
                // A system property is read through reflection only when the manufacturer check
                // matches; every other device starts with result 0.
                if ("".equals(Build.MANUFACTURER)) {
                    try {
                        Class systemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                        Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
                        result = (Integer)getInt.invoke(systemProperties, new String(""), new Integer(0));
                    } catch(Exception e) {
                        e.printStackTrace();
                        result = 0;
                    }
                } else {
                    result = 0;
                }

                boolean ret;// 是否有刘海屏
                if (result == 1) {
                    ret = true;
                } else {
                    // 华为
                    boolean hwNotch;
                    // A vendor helper class is queried through reflection; a missing class or
                    // method gives false.
                    try {
                        Class hwNotchSizeUtil = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                        Method hasNotchInScreen = hwNotchSizeUtil.getMethod("hasNotchInScreen");
                        hwNotch = (Boolean)hasNotchInScreen.invoke(hwNotchSizeUtil);
                    } catch(Exception e) {
                        e.printStackTrace();
                        hwNotch = false;
                    }

                    // OPPO
                    if (hwNotch || activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                        ret = true;
                    } else {
                        boolean featureNotch;
                        try {
                            // Another vendor feature query through reflection, passing the flag
                            // value as given.
                            Class ftFeature = activity.getClassLoader().loadClass("android.util.FtFeature");
                            Method isFeatureSupport = ftFeature.getMethod("isFeatureSupport", int.class);
                            featureNotch = (Boolean)isFeatureSupport.invoke(ftFeature, 0x00000020);
                        }catch(Exception e){
                            e.printStackTrace();
                            featureNotch = false;
                        }
                        if (featureNotch || "".equalsIgnoreCase(Build.MODEL)) {
                            ret = true;
                        } else {
                            // 通过系统接口判断是否存在挖孔区域
                            ret = false;
                            // Last resort on API 28 and up: puts the top activity's window into
                            // fullscreen with short-edges cutout mode, then asks the decor view's
                            // root insets for a DisplayCutout. This changes that window's flags as
                            // a side effect, and null insets count as no cutout.
                            Window window = activity.getWindow();
                            if (window != null) {
                                View decorView = window.getDecorView();
                                if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                                    WindowManager.LayoutParams attributes = window.getAttributes();
                                    attributes.layoutInDisplayCutoutMode =
                                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                                    window.setAttributes(attributes);
                                    WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                                    ret = rootWindowInsets != null && rootWindowInsets.getDisplayCutout() != null;
                                }
                            }
                        }
                    }
                }
                if(ret){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.liteTitleView.getLayoutParams();
                    // The margin grows by the status bar height so the lite title sits below it.
                    layoutParams.topMargin = layoutParams.topMargin + NovelPayHelper.getStatusBarHeight();
                    this.liteTitleView.setLayoutParams(layoutParams);
                }
            }

            contentView = (NovelPayPreviewTextView) previewRoot.findViewById(R.id.pay_preview_content);
            float size = contentTextSize;
            // The size goes to the inner TextView of the custom preview view, in pixels.
            TextView contentTextView = contentView.textView;
            if (contentTextView != null) {
                contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            underLineView = previewRoot.findViewById(R.id.pay_under_line);
            // Init Bonus预览优惠信息区域|
            RelativeLayout bonusRoot = (RelativeLayout) previewRoot
                    .findViewById(R.id.relative_novel_bonus_root);
            // The bonus area has its own manager; bindChapterInfo fills that manager's fields
            // directly when bonus data should show.
            bonusPreviewManager = new BonusPreviewManager(this.context, bonusRoot);
            loginRoot = (RelativeLayout) previewRoot.findViewById(R.id.relative_novel_pay_login_root);
            loginTipView = (TextView) previewRoot.findViewById(R.id.tv_novel_pay_preview_login_tip);
            loginSubTipView = (TextView) previewRoot.findViewById(R.id.tv_novel_pay_preview_login_sub_tip);
            NovelReaderLoginBtnView loginBtn = (NovelReaderLoginBtnView) previewRoot.findViewById(R.id.btn_novel_pay_login);
            if (loginBtn != null) {
                loginBtn.setOnClickListener(this);
            }

            payRootLayout = previewRoot.findViewById(R.id.relative_novel_pay_preview_root);
            singlePriceView = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_sigle_price_tip);
            couponDetailView = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_coupon_detail_tip);
            // The coupon text and its arrow both open the same discount dialog in onClick.
            couponDetailView.setOnClickListener(this);
            couponArrowView = (ImageView) previewRoot.findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
            couponArrowView.setOnClickListener(this);

            autoBuyContainer = (LinearLayout) previewRoot.findViewById(R.id.ll_auto_buy_contrainer);
            autoBuyContainer.setOnClickListener(this);
            autoBuyCheckIcon = (BdBaseImageView) previewRoot.findViewById(R.id.bbiv_auto_buy_check_icon);
            autoBuyTipView = (TextView) previewRoot.findViewById(R.id.tv_auto_buy_check_tip);
            paySubmitButton = (TextView) previewRoot.findViewById(R.id.bt_pay_submit);
            couponButton = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_pay_button_coupon);
            // The submit listener is attached only in the payment branch of bindChapterInfo, and a
            // direct pay disables the button again.
            paySubmitButton.setClickable(true);

            autoBuyMoreContainer = (LinearLayout) previewRoot.findViewById(R.id.ll_auto_buy_more_container);
            autoBuyMoreView = (TextView) previewRoot.findViewById(R.id.tv_auto_buy_more);
            autoBuyMoreIcon = (ImageView) previewRoot.findViewById(R.id.bbiv_auto_buy_more_icon);
            autoBuyMoreContainer.setOnClickListener(this);

            operateAreaRoot = (RelativeLayout) previewRoot.findViewById(R.id.rl_oprate_area_contrainer);
            buyMoreView = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_buy_more);
            operateAreaRoot.setOnClickListener(this);
            buyMoreView.setOnClickListener(this);
            buyMoreContainer = (LinearLayout) previewRoot.findViewById(R.id.ll_pay_preview_buy_more);
            bonusVideoTipIcon = (NovelContainerImageView) previewRoot.findViewById(R.id.sdv_buy_preview_bonus_video_tip);
            operateTimerIcon = (BdBaseImageView) previewRoot.findViewById(R.id.bbiv_pay_preview_buy_oprate_tip_timer);
            operateTimerText = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_buy_oprate_tip_text);
            bottomBannerContainer = (LinearLayout) previewRoot.findViewById(R.id.ll_pay_preview_bottom_banner_contrainer);
            bottomBannerIcon = (NovelContainerImageView) previewRoot.findViewById(R.id.bbiv_pay_preview_buy_bottom_left_icon);
            bottomBannerText = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_buy_bottom_tip_text);
            bottomBannerArrow = (BdBaseImageView) previewRoot.findViewById(R.id.bbiv_bottom_banner_right_arrow);
            loadingView = (LoadingView) previewRoot.findViewById(R.id.novel_pay_preview_loading);
            loadingView.setMsg(R.string.novel_pay_preview_loading_text);
        }
    }

    /**
     * 自动购买的统计
     */
    public static void sendAutoBuyStat(PayPreviewManager instance) {
        // 上报auto buy总开关
        if (instance.bookId > 0L) {
            // Saves the per-book auto-buy flag as "1" or "0", but only while the check icon is
            // visible; a bookId of 0 or less skips the write.
            ImageView checkIcon = instance.autoBuyCheckIcon;
            if (checkIcon != null && checkIcon.getVisibility() == View.VISIBLE) {
                String buyFlagStr = instance.autoBuySelected ? "1" : "0";
                NovelBookDataManager.getInstance().setAutoBuy(instance.bookId, buyFlagStr);
            }
        }
    }

    /**
     * Binds one chapter's data. It returns false and leaves the views untouched when the extras
     * give neither buy nor bonus info and the user is logged in. Otherwise it fills the views,
     * applies the theme and returns true, even if theming throws.
     */
    public boolean bindChapterInfo(DetailInfo detailInfo0) {
        // Runs only on the first bind in lite mode: records the chapter id in ConfigHolder and
        // treats an empty id as a change.
        if (this.detailInfo == null && AdLinkOpener.isLiteMode()) {
            ConfigHolder payConfig = ConfigHolder.getInstance();
            String cid = detailInfo0.chapterId;
            boolean chapterChanged;
            if (TextUtils.isEmpty(cid)) {
                chapterChanged = true;
            } else {
                chapterChanged = !cid.equals(payConfig.lastChapterId);
                payConfig.lastChapterId = cid;
            }
            if (chapterChanged) {
                ConfigHolder.getInstance();
            }
        }
        //更新章节信息
        this.detailInfo = detailInfo0;
        String businessInfo = detailInfo0.extraInfo;
        if (TextUtils.isEmpty(businessInfo)) {
            this.autoBuyEnabledFlag = false;
        } else {
            // A JSONException from the constructor below skips every assignment, so
            // autoBuyEnabledFlag, bookId, buyInfo and bonusInfo keep their values from the
            // previous chapter.
            try {
                JSONObject infoJson = new JSONObject(businessInfo);
                infoJson.optInt("show_autobuy_setting");
                this.bookId = infoJson.optLong("");
                this.buyInfo = BalanceInfo.parseBuyInfo(infoJson.optString("buy_info"));
                this.bonusInfo = BalanceInfo.parseBonusInfo(infoJson.optString("bonus_info"));
                // Enabled when either block parsed, or when the user is not logged in so the login
                // prompt can show.
                this.autoBuyEnabledFlag = this.buyInfo != null || this.bonusInfo != null
                        || this.detailInfo.status == LoginStatus.STATUS_NOT_LOGIN;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!autoBuyEnabledFlag) {
            return false;
        }
        int debugLevel = DebugConfig.level;
        if (this.detailInfo != null) {
            // 标题与正文预览
            if (titleView != null && contentView != null) {
                titleView.setText(this.detailInfo.title);
                liteTitleView.setText(this.detailInfo.title);
                String content = this.detailInfo.content;
                // The body is trimmed and gets two ideographic spaces as a first-line indent;
                // empty content shows nothing.
                contentView.setText(!TextUtils.isEmpty(content)
                        ? NumberTextUtils.concat("\u3000\u3000", content.trim()) : "");
                String cid = this.detailInfo.chapterId;
                // Comment data is looked up by chapter id; a null result binds a null comment.
                CommentData commentData = BookmarkUtils.getCommentData(cid);
                NoOpCallback commentInfo = commentData == null ? null : commentData.commentInfo;
                NovelPayPreviewCommentView commentView = contentView.commentView;
                if (commentView != null) {
                    commentView.bindComment(commentInfo, new CommentParams(cid));
                }
            }

            //判断奖励区域是否可见|
            if (bonusInfo != null && bonusInfo.show) {
                loginRoot.setVisibility(View.GONE);
                payRootLayout.setVisibility(View.GONE);
                BonusPreviewManager manager = bonusPreviewManager;
                if (manager != null && bonusInfo != null && manager.rootView != null) {
                    manager.rootView.setVisibility(View.VISIBLE);
                    manager.bonusInfo = bonusInfo;
                    manager.detailInfo = this.detailInfo;
                    if (this.detailInfo != null) {
                        String extra = this.detailInfo.extraInfo;
                        if (!TextUtils.isEmpty(extra)) {
                            try {
                                new JSONObject(extra).optLong("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (manager.bonusInfo != null) {
                        BonusStatistics.onEvent("show", "gift_sevendays_reader", "");
                        if (manager.titleView != null) {
                            manager.titleView.setText(manager.bonusInfo.title);
                        }
                        if (manager.iconView != null) {
                            manager.iconView.setImageURI(manager.bonusInfo.iconUrl);
                        }
                        if (manager.descView != null) {
                            manager.descView.setText(manager.bonusInfo.desc);
                        }
                        if (manager.bonusButton != null) {
                            manager.bonusButton.setText(manager.bonusInfo.buttonText);
                        }
                        if (manager.rootView != null) {
                            Resources resources = manager.rootView.getResources();
                            if (resources != null) {
                                // 根据阅读器主题设置奖励区域颜色
                                BrowserManager.ensureInstance(manager.context);
                                BrowserManager browserManager = BrowserManager.sInstance;
                                String readerTheme = (String) browserManager.invoke("getReaderTheme");
                                int bonusBgColor;
                                // defaultDark uses one colour resource, the listed paper-style
                                // themes reuse the reader's own background colour, and any other
                                // theme uses another colour resource.
                                if (readerTheme.equalsIgnoreCase("defaultDark")) {
                                    bonusBgColor = resources.getColor(R.color.novel_color_000000_day);
                                } else if (readerTheme.equalsIgnoreCase("simple")
                                        || readerTheme.equalsIgnoreCase("gray")
                                        || readerTheme.equalsIgnoreCase("parchment")
                                        || readerTheme.equalsIgnoreCase("darkyellow")
                                        || readerTheme.equalsIgnoreCase("eye_friendly")
                                        || readerTheme.equalsIgnoreCase("memory")) {
                                    BrowserManager.ensureInstance(manager.context);
                                    bonusBgColor = browserManager.getBackgroundColor();
                                } else {
                                    bonusBgColor = resources.getColor(R.color.novel_color_ffffff_day);
                                }
                                if (manager.titleView != null) {
                                    manager.titleView.setTextColor(resources.getColor(R.color.novel_bonus_title_color));
                                }
                                if (manager.contentLayout != null) {
                                    manager.contentLayout.setBackgroundColor(bonusBgColor);
                                }
                                if (manager.descView != null) {
                                    manager.descView.setTextColor(resources.getColor(R.color.novel_bonus_desc_color));
                                }
                            }
                        }
                        int runtimeDebugLevel = NovelRuntime.debugLevel;
                        // Registers a BonusEventListener for BonusEvent through AdStatsReporter,
                        // keyed on the bonus manager.
                        AdStatsReporter.registerEvent(manager, BonusEvent.class, new BonusEventListener(manager));
                    }
                }
            } else {
                // Dispatches on the login status ordinal: 1 shows the login prompt, 2 shows the
                // payment area, and any other value changes no area visibility.
                switch (this.detailInfo.status.ordinal()) {
                    //未登录态|
                    case 1: {
                        if (this.bonusPreviewManager != null && this.bonusPreviewManager.rootView != null) {
                            this.bonusPreviewManager.rootView.setVisibility(View.GONE);
                        }
                        loginRoot.setVisibility(View.VISIBLE);
                        payRootLayout.setVisibility(View.GONE);
                        // Builds a show event for the login prompt and sends it only when the UBC
                        // instance exists.
                        JSONObject extData = new JSONObject();
                        try {
                            extData.put("from", NovelUbcHelper.from);
                            extData.put("type", "show");
                            extData.put("page", "chapterbuy");
                            extData.put("source", "paynovel");
                            extData.put("value", "logon");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UbcProxy ubcProxy = AdStatsReporter.getUbcProxy();
                        String ubcContent = ubcProxy.wrap(extData.toString());
                        if (ubcProxy.getUbc() != null) {
                            ubcProxy.getUbc().onEvent("1146", ubcContent);
                        }
                        break;
                    }
                    // 单点购买|
                    case 2: {
                        // 章节未变化时不刷新视图
                        String extra = this.detailInfo.extraInfo;
                        boolean needRefresh;
                        if (!TextUtils.isEmpty(extra)) {
                            String cid = AdLinkOpener.optJsonString(extra, "");
                            if (!TextUtils.isEmpty(lastCid) && lastCid.equalsIgnoreCase(cid)) {
                                needRefresh = false;
                            } else {
                                LogHelper.debug(NumberTextUtils.newBuilder("isRefreshView(): lastCid="), lastCid, "", cid,
                                        "mLastCid != cid ,refresh view!");
                                lastCid = cid;
                                needRefresh = true;
                            }
                        } else {
                            needRefresh = true;
                        }
                        if (!needRefresh) {
                            break;
                        }
                        if (this.bonusPreviewManager != null && this.bonusPreviewManager.rootView != null) {
                            this.bonusPreviewManager.rootView.setVisibility(View.GONE);
                        }
                        loginRoot.setVisibility(View.GONE);
                        payRootLayout.setVisibility(View.VISIBLE);
                        // Relies on buyInfo having parsed. The total price is formatted into the
                        // string resource for the price line.
                        StringBuilder totalDesc = new StringBuilder();
                        totalDesc.append(this.buyInfo.totalPrice);
                        String priceText = StringFormatter.format(
                                context.getString(R.string.novel_pay_preview_total_pay_count), new Object[]{}, totalDesc);
                        singlePriceView.setText(priceText);
                        String type = buyInfo.buyType;

                        NovelUbcHelper.couponDetailStat("show");

                        // When balanceEnough is 1, the button gets direct-pay text and the coupon
                        // is hidden. Otherwise it gets recharge text, plus the coupon text when
                        // there is one. A buy type other than chapter or all leaves the button
                        // text unchanged.
                        if (buyInfo.balanceEnough == 1) { //余额充足模式
                            if (TextUtils.equals("chapter", type)) { //本章购买模式
                                paySubmitButton.setText(context.getString(R.string.novel_pay_preview_chapter_pay));
                                NovelUbcHelper.payButtonStat("show", "paychapter");
                            } else if (TextUtils.equals("all", type)) {
                                paySubmitButton.setText(context.getString(R.string.novel_pay_preview_total_pay_wholebook));
                                NovelUbcHelper.payButtonStat("show", "payall");
                            }
                            //余额足够不显示优惠券UI
                            if (couponButton != null) {
                                couponButton.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            //余额不足模式，显示充值文案|
                            if (TextUtils.equals("all", type)) {
                                paySubmitButton.setText(context.getString(R.string.novel_pay_preview_total_pay_rechage_wholebook));
                                NovelUbcHelper.payButtonStat("show", "payall");
                            } else if (TextUtils.equals("chapter", type)) {
                                paySubmitButton.setText(context.getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
                                NovelUbcHelper.payButtonStat("show", "paychapter");
                            }
                            if (buyInfo != null) {
                                String coupon = buyInfo.couponText;
                                if (!TextUtils.isEmpty(coupon)) {
                                    if (couponButton != null) {
                                        couponButton.setVisibility(View.VISIBLE);
                                        couponButton.setText(coupon);
                                    }
                                } else if (couponButton != null) {
                                    couponButton.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                        //整本购买模式不显示自动购买
                        if (TextUtils.equals("all", type) && autoBuyContainer != null) {
                            autoBuyContainer.setVisibility(View.INVISIBLE);

                        } else if (TextUtils.equals("chapter", type) && autoBuyContainer != null) {
                            autoBuyContainer.setVisibility(View.VISIBLE);
                            NovelUbcHelper.autoBuyStat("show");
                        }

                        paySubmitButton.setOnClickListener(this);

                        // A missing tip is filled with the default string and stored back into
                        // buyInfo, so later binds reuse it.
                        if (TextUtils.isEmpty(buyInfo.autoBuyTip)) {
                            buyInfo.autoBuyTip = context.getResources().getString(R.string.novel_pay_preview_autobuy_tip_new);
                        }
                        if(this.autoBuyTipView != null) this.autoBuyTipView.setText(buyInfo.autoBuyTip);

                        /**
                         * 设置play more初始状态
                         */
                        String userId = String.valueOf(bookId);
                        if (AdLinkOpener.containsBook(this.context, userId)) {
                            String sAutoBuyFlag = NovelBookDataManager.getInstance().getAutoBuy(bookId);
                            try {
                                if (Integer.valueOf(sAutoBuyFlag).intValue() == 0) {
                                    autoBuySelected = false;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (NovelPayHelper.isAutoBuyDefaultChecked()) {
                                autoBuySelected = true;
                            }
                        }
                        refreshAutoBuyIcon();
                        NovelUbcHelper.autoBuyMoreStat("show");
                        refreshBuyMoreView();
                        // The banner shows only with a non-empty url and text and a url other than
                        // the literal "null"; a known type then reports a show event. An unknown
                        // type breaks out before the hide step, so the banner stays visible
                        // unreported. No banner JSON, url or text falls through and hides it.
                        if (!TextUtils.isEmpty(buyInfo.bottomBannerJson)) {
                            bottomBanner = new BottomBannerInfo(buyInfo.bottomBannerJson);
                            if (bottomBannerContainer == null) {
                                break;
                            }
                            if (!TextUtils.isEmpty(bottomBanner.url) && !TextUtils.isEmpty(bottomBanner.text)
                                    && !"null".equalsIgnoreCase(bottomBanner.url)) {
                                bottomBannerContainer.setVisibility(View.VISIBLE);
                                bottomBannerContainer.setOnClickListener(this);
                                if (!TextUtils.isEmpty(bottomBanner.dayIcon) && bottomBannerIcon != null) {
                                    bottomBannerIcon.setImageURI(Uri.parse(bottomBanner.dayIcon));
                                }
                                if (!TextUtils.isEmpty(bottomBanner.text) && bottomBannerIcon != null) {
                                    bottomBannerText.setText(bottomBanner.text);
                                }
                                String statColumn;
                                if ("monthly".equalsIgnoreCase(bottomBanner.type)) {
                                    statColumn = "";
                                } else if ("checkin".equalsIgnoreCase(bottomBanner.type)) {
                                    statColumn = "shuquan";
                                } else if ("bonus".equalsIgnoreCase(bottomBanner.type)) {
                                    statColumn = "huodong";
                                } else if ("membershipplus_discount".equalsIgnoreCase(bottomBanner.type)) {
                                    statColumn = "vip_purchase_discount";
                                } else if ("membershipplus_free".equalsIgnoreCase(bottomBanner.type)) {
                                    statColumn = "vip_purchase_free";
                                } else {
                                    break;
                                }
                                AdStatsReporter.reportNovelEvent("novel", "show", "chapterbuy", "paynovel", statColumn);
                                break;
                            }
                        }
                        if (bottomBannerContainer != null) {
                            bottomBannerContainer.setVisibility(View.INVISIBLE);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // Unless the feature switch exists and is enabled, the shared CloudJumpCallback gets a
            // listener that points back to this manager.
            FeatureSwitch featureSwitch = BookmarkUtils.featureSwitch;
            if (!(featureSwitch != null && featureSwitch.isEnabled())) {
                CloudJumpCallback.getInstance().listener = new ShelfAddRecordClickListener(this);
            }
        }

        // defaultDark uses night styling (mode 1). The listed paper themes use day styling on the
        // reader background and return early. Any other theme uses day styling with a parsed
        // colour. Any exception is printed, and true is still returned.
        if (detailInfo != null) {
            try {
                //设置背景主题以及文字效果|
                //获取当前主题色彩以及背景色彩|
                BrowserManager.ensureInstance(context);
                BrowserManager instance = BrowserManager.sInstance;
                String currentTheme = (String) instance.invoke("getReaderTheme");
                int currentThemeColor = 0;
                BrowserManager.ensureInstance(context);
                int currentBgColor = instance.getBackgroundColor();
                String themeBgColor;

                if (!TextUtils.isEmpty(currentTheme) && currentTheme.equalsIgnoreCase("defaultDark")) {
                    themeBgColor = "";
                    currentThemeColor = 1;
                } else if (!TextUtils.isEmpty(currentTheme) && (currentTheme.equalsIgnoreCase("simple")
                    || currentTheme.equalsIgnoreCase("gray")
                    || currentTheme.equalsIgnoreCase("parchment")
                    || currentTheme.equalsIgnoreCase("darkyellow")
                    || currentTheme.equalsIgnoreCase("eye_friendly")
                    || currentTheme.equalsIgnoreCase("memory"))) {
                    applyTheme(0, currentBgColor);
                    return true;
                } else {
                    themeBgColor = "";
                }

                applyTheme(currentThemeColor, Color.parseColor(themeBgColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;

    }

    //显示购买弹窗
    public final void showPayDialog(boolean multiBuy, String from) {
        // ensureInstance runs before each use of sInstance so the singleton exists; an open reader
        // menu is hidden before the dialog appears.
        BrowserManager.ensureInstance(this.context);
        BrowserManager sInstance = BrowserManager.sInstance;
        if (sInstance.isMenuShowing()) {
            BrowserManager.ensureInstance(this.context);
            sInstance.hideMenu();
        }

        // With FOCUS_AFTER_DESCENDANTS, the root takes focus only when no descendant wants it, so
        // views of the dialog added under previewRoot can receive focus.
        if (this.rootView != null) {
            ((ViewGroup) this.rootView).setDescendantFocusability(
                    ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        // The dialog is built once and reused; multiBuy and source are reset on every call, and
        // requestMultiChapterBuy reads them later.
        if (this.payDialog == null) {
            payDialog = new PayCallback(this.context, (ViewGroup) previewRoot, this);
        }
        payDialog.multiBuy = multiBuy;
        payDialog.source = from;
        payDialog.show(BuyType.HALFBUY, buyInfo);
    }

    //（多点）
    @Override
    public void onMultiPurchaseClick(int selectCount) {
        // Stores this chapter, the book id and the selected count in the CloudJumpCallback
        // singleton with buyState 1 (the single-chapter submit path uses 0). It then opens the
        // half-buy dialog in multi-buy mode.
        trackPayType("all");
        if (detailInfo == null) {
            return;
        }
        AdLinkOpener.optJsonString(detailInfo.extraInfo, "");
        CloudJumpCallback.getInstance().buyState = 1;
        CloudJumpCallback jumpBuyCallback = CloudJumpCallback.getInstance();
        jumpBuyCallback.detailInfo = this.detailInfo;
        jumpBuyCallback.buyType = "chapter";
        jumpBuyCallback.bookId = this.bookId;
        jumpBuyCallback.selectCount = selectCount;
        this.showPayDialog(true, "multi_purchase");
    }

    //（优惠购买）
    @Override
    public void onDiscountBuyClick(int buyEndIndex) {
        trackPayType("all");
        if (detailInfo == null) {
            return;
        }
        // The chapter id comes from the extras and falls back to detailInfo.chapter.value; the
        // auto-buy choice is passed as 1 or 0.
        String cid = AdLinkOpener.optJsonString(detailInfo.extraInfo, "");
        if (TextUtils.isEmpty(cid) && detailInfo.chapter != null) {
            cid = (String) detailInfo.chapter.value;
        }
        CloudJumpCallback jumpBuyCallback = CloudJumpCallback.getInstance();
        jumpBuyCallback.discountBuy(context, bookId, cid, detailInfo, buyEndIndex, this.autoBuySelected? 1: 0);
    }

    // 看广告
    @Override
    public void onAdBuyClick(int buyEndIndex) {
        if (detailInfo == null) {
            return;
        }
        String cid = AdLinkOpener.optJsonString(detailInfo.extraInfo, "");
        if ((TextUtils.isEmpty(cid)) && (detailInfo.chapter != null)) {
            cid = (String)detailInfo.chapter.value;
        }

        CloudJumpCallback jumpBuyCallback = CloudJumpCallback.getInstance();
        // Same chapter-id fallback as the discount path; AdCallback gets this manager to handle
        // the ad-buy result.
        jumpBuyCallback.adBuy(this.bookId, cid, this.autoBuySelected? 1: 0, buyEndIndex, new AdCallback(this));
    }

    public final void refreshBuyMoreView() {
        // Only a non-empty, unexpired discount switches to mode 1 and shows the sale row;
        // otherwise buyMoreMode and these views keep their earlier state.
        if (buyInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(buyInfo.discountJson)) {
            discountInfo = new DiscountInfo(buyInfo.discountJson);

            if (!isDiscountExpired()) {
                buyMoreMode = 1;

                if (buyMoreContainer != null) {
                    buyMoreContainer.setVisibility(View.VISIBLE);
                }

                if (bonusVideoTipIcon != null) {
                    bonusVideoTipIcon.setVisibility(View.INVISIBLE);
                }

                if (operateAreaRoot != null) {
                    operateAreaRoot.setVisibility(View.VISIBLE);
                }

                if (buyMoreView != null) {
                    buyMoreView.setVisibility(View.VISIBLE);
                    String buyMoreTips = discountInfo.tip;

                    if (buyMoreView != null && !TextUtils.isEmpty(buyMoreTips)) {
                        SpannableString buyMoreSpanString = new SpannableString(buyMoreTips);
                        // The whole tip is underlined.
                        buyMoreSpanString.setSpan(new UnderlineSpan(), 0, buyMoreTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        buyMoreView.setText(buyMoreSpanString);
                    }
                    refreshCountDownText();
                }
                NovelUbcHelper.buyMoreStat("show");

                if (discountInfo != null && !isDiscountExpired()) {
                    long endTime = discountInfo.endTime;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // The timer is given endTime × 1000 ms with a tick every 1000 ms; for example,
                    // endTime 3600 gives 3,600,000 ms.
                    countDownTimer = new TtsCountDownTimer(this, endTime * 1000L, 1000L);
                    countDownTimer.start();
                }
            }

        }
    }


    public final void refreshCountDownText() {
        // Formats the remaining discount time into at most two units, taking the largest unit that
        // fits. A missing or expired discount writes an empty string, and the view is updated only
        // while it is visible.
        String timerText = "";
        if (discountInfo != null && !isDiscountExpired()) {
            long endTimeInSecond = discountInfo.endTime * 1000L;
            long nowTime = System.currentTimeMillis();
            // Seconds left; for example, an endTime of 10,000 s with now at 6,339,000 ms gives
            // 3,661 s.
            long remainTime = (endTimeInSecond - nowTime) / 1000L;

            final String PART_TIME_UNIT_DAY = "";
            final String PART_TIME_UNIT_HOUR = "";
            final String PART_TIME_UNIT_MINUTE = "";
            final String PART_TIME_UNIT_SECOND = "";

            // For example, 90,061 s gives 1 day, then (90,061 − 86,400) / 3,600 = 1 hour; the
            // integer division happens before ceil. Exactly 86,400 s falls to the hour branch as
            // 24 hours 0 minutes.
            if (remainTime > 86400L) {
                int intervalDays = (int) Math.floor(remainTime / 86400L);
                int leftHours = (int) Math.ceil((remainTime - intervalDays * 86400L) / 3600L);
                StringBuilder builder = new StringBuilder();
                builder.append(intervalDays);
                builder.append(PART_TIME_UNIT_DAY);
                builder.append(leftHours);
                builder.append(PART_TIME_UNIT_HOUR);
                timerText = builder.toString();

            } else if (remainTime > 3600L) {
                int intervalHours = (int) Math.floor(remainTime / 3600L);
                int leftMinutes = (int) Math.ceil((remainTime - intervalHours * 3600L) / 60L);
                StringBuilder builder = new StringBuilder();
                builder.append(intervalHours);
                builder.append(PART_TIME_UNIT_HOUR);
                builder.append(leftMinutes);
                builder.append(PART_TIME_UNIT_MINUTE);
                timerText = builder.toString();

            } else if (remainTime > 60L) {
                int intervalMinutes = (int) Math.floor(remainTime / 60L);
                int leftSeconds = (int) Math.ceil(remainTime - intervalMinutes * 60L);
                StringBuilder builder = new StringBuilder();
                builder.append(intervalMinutes);
                builder.append(PART_TIME_UNIT_MINUTE);
                builder.append(leftSeconds);
                builder.append(PART_TIME_UNIT_SECOND);
                timerText = builder.toString();

            } else if (remainTime > 0L) {
                timerText = (int) Math.ceil(remainTime) + PART_TIME_UNIT_SECOND;

            }
        }
        if (operateTimerText != null && operateTimerText.getVisibility() == View.VISIBLE) {
            operateTimerText.setText(timerText);
        }
    }

    public final boolean isDiscountExpired() {
        // endTime is in seconds and is scaled to milliseconds; the discount counts as expired from
        // the exact end millisecond on, so endTime 500 expires at 500,000 ms.
        long nowTimeInSecond = 0;
        if (discountInfo == null) {
            return true;
        } else {
            nowTimeInSecond = System.currentTimeMillis();
        }

        if (nowTimeInSecond >= discountInfo.endTime * 1000L) {
            return true;
        } else {
            return false;
        }
    }

    //点击事件
    @Override
    public void onClick(View view) {
        // Login button: reports a click event, then opens the login screen with request code 1002
        // and source novel_pay.
        if (view.getId() == R.id.btn_novel_pay_login) {
            JSONObject extData = new JSONObject();
            try {
                extData.put("from", NovelUbcHelper.from);
                extData.put("type", "click");
                extData.put("page", "chapterbuy");
                extData.put("source", "paynovel");
                extData.put("value", "logon");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UbcProxy ubcProxy = AdStatsReporter.getUbcProxy();
            String ubcContent = ubcProxy.wrap(extData.toString());
            if (ubcProxy.getUbc() != null) {
                ubcProxy.getUbc().onEvent("1146", ubcContent);
            }

            Intent intent = new Intent(context, ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1002);
            intent.putExtra("LOGIN_SOURCE", "novel_pay");

            //context为application，需要NEW_TASK|
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        } else if (view.getId() == R.id.tv_pay_preview_coupon_detail_tip
                || view.getId() == R.id.iv_pay_preview_coupon_detail_arrow) {
            // Taps within 500 ms are dropped. Each accepted tap builds a fresh dialog, which is
            // not kept in payDialog, and opens it expanded in discount mode.
            if (AdUtils.isFastClick(500L)) {
                return;
            }

            // 弹优惠券弹窗
            BrowserManager.ensureInstance(context);
            BrowserManager sInstance = BrowserManager.sInstance;
            if (sInstance.isMenuShowing()) {
                BrowserManager.ensureInstance(context);
                sInstance.hideMenu();
            }

            if (rootView != null) {
                ((ViewGroup) rootView)
                        .setDescendantFocusability(
                                ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }

            PayCallback dialog = new PayCallback(context, (ViewGroup) previewRoot, this);
            dialog.show(BuyType.DISCOUNT, buyInfo);
            dialog.expand();
            NovelUbcHelper.couponDetailStat("click");
            return;

        } else if (view.getId() == R.id.bt_pay_submit) {
            // Reads buyInfo without a null check; this listener is attached only in the payment
            // branch of bindChapterInfo.
            String type = buyInfo.buyType;
            //buy button action
            if (buyInfo.balanceEnough == 1) {//余额足够
                trackPayType(type);

                // The button is disabled and the loading view shown before paying, so a repeated
                // tap cannot start a second payment.
                paySubmitButton.setClickable(false);
                loadingView.setMsg(R.string.novel_pay_preview_loading_text);
                loadingView.setVisibility(View.VISIBLE);
                int debugLevel = DebugConfig.level;
                CloudJumpCallback callback = CloudJumpCallback.getInstance();
                callback.pay(this.context, buyInfo.buyType, this.bookId, this.detailInfo, this.autoBuySelected ? 1 : 0);
            } else {
                trackPayType(type);
                // Insufficient balance: stores the buy info with buyState 0 and opens the half-buy
                // recharge dialog.
                CloudJumpCallback.getInstance().buyState = 0;
                CloudJumpCallback.getInstance().setBuyInfo(detailInfo, buyInfo.buyType, bookId);
                showPayDialog(false, "chapter_purchase");
            }
            if (TextUtils.equals("all", type)) {
                NovelUbcHelper.payButtonStat("click", "payall");
            } else{
                NovelUbcHelper.payButtonStat("click", "paychapter");
            }
            return;
        } else if (view.getId() == R.id.tv_pay_preview_buy_more) {
            // Mode 0 does nothing here and drops out of the branch chain into the shared
            // multi-chapter dialog code at the end of this method; the auto-buy-more container
            // does the same.
            if (buyMoreMode == 0) {
                // 与一键购买入口相同，弹出多章购买弹窗
            } else if (buyMoreMode == 1) {

                // The discount is parsed again from buyInfo so the guide page gets its extra data.
                // The guide starts from the top activity, and any failure is swallowed.
                if (buyInfo != null && !TextUtils.isEmpty(buyInfo.discountJson)) {
                    discountInfo = new DiscountInfo(buyInfo.discountJson);
                }

                if(discountInfo != null) {
                    CloudJumpCallback jumpBuyCallback = CloudJumpCallback.getInstance();
                    jumpBuyCallback.setBuyInfo(detailInfo, "", bookId);

                    try {
                        Intent intent = new Intent(AppContextHolder.getTopActivity(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "buy_book_sale_bouns_dlg");
                        intent.putExtra("is_fullscreen", true);
                        intent.putExtra("extra", discountInfo.extra);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContextHolder.getTopActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.toString();
                        int debugLevel = DebugConfig.level;
                    }
                    NovelUbcHelper.popupStat("show", "popup");
                }

                NovelUbcHelper.buyMoreStat("click");
                return;

            } else if (buyMoreMode == 2) {
                // Launches are throttled to one per 500 ms, but the click event below is reported
                // on every tap, throttled or not.
                if ((System.currentTimeMillis() - lastClickTime) >= 500L) {
                    lastClickTime = System.currentTimeMillis();
                    if (!TransparentStyleHelper.isNetworkAvailable()) {
                        NovelToast.makeText(context, context.getString(R.string.novel_video_no_network)).show(false);
                    } else {
                        try {
                            // 此处总会抛出异常，由下面跳转激励视频页
                            Objects.requireNonNull(null);
                            throw null;
                        } catch (Exception e) {
                            e.getMessage();
                            int debugLevel = DebugConfig.level;
                            NovelPayHelper.setVideoState("not_complete");
                            // The video page gets the book id, the chapter id (empty without
                            // detailInfo), the reward and the chapter price; reward and price fall
                            // back to 0 without buyInfo.
                            String cid = detailInfo == null ? "" : AdLinkOpener.optJsonString(detailInfo.extraInfo, "");
                            AdStatsReporter.reportAdEvent(AdUtils.getAdSource(true), "click", "", "913", null, null, "encourage");
                            Intent intent = new Intent(context, NovelAdJiliVideoActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("bookid", String.valueOf(this.bookId));
                            intent.putExtra("chapterID", cid);
                            intent.putExtra("reward", buyInfo == null ? 0 : Integer.valueOf(buyInfo.reward).intValue());
                            intent.putExtra("source_invoke_encourage_video", 1000);
                            intent.putExtra("novel_ad_video_info", (Serializable) null);
                            intent.putExtra("chapter_price", buyInfo != null ? buyInfo.chapterPrice : 0);
                            context.startActivity(intent);
                        }
                    }
                }

                JSONObject extData = new JSONObject();
                try {
                    extData.put("from", NovelUbcHelper.from);
                    extData.put("type", "click");
                    extData.put("page", "chapterbuy");
                    extData.put("source", "paynovel");
                    extData.put("value", "adclick");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UbcProxy ubcProxy = AdStatsReporter.getUbcProxy();
                String ubcContent = ubcProxy.wrap(extData.toString());
                if (ubcProxy.getUbc() != null) {
                    ubcProxy.getUbc().onEvent("948", ubcContent);
                }
                return;
            } else {
                return;
            }
        } else if (view.getId() == R.id.ll_pay_preview_bottom_banner_contrainer) {
            // Membership banner types do not open the url here; other types open it through
            // AppContextHolder. The click report uses the same type-to-column mapping as the show
            // report, and unknown types return without a report.
            if (this.bottomBanner != null && !TextUtils.isEmpty(this.bottomBanner.url)) {
                if ("membershipplus_discount".equalsIgnoreCase(this.bottomBanner.type)
                        || "membershipplus_free".equalsIgnoreCase(this.bottomBanner.type)) {
                    AppContextHolder.getTopActivity();
                } else {
                    AppContextHolder.openUrl(this.context, this.bottomBanner.url);
                }
                String statColumn;
                if ("monthly".equalsIgnoreCase(this.bottomBanner.type)) {
                    statColumn = "";
                } else if ("checkin".equalsIgnoreCase(this.bottomBanner.type)) {
                    statColumn = "shuquan";
                } else if ("bonus".equalsIgnoreCase(this.bottomBanner.type)) {
                    statColumn = "huodong";
                } else if ("membershipplus_discount".equalsIgnoreCase(this.bottomBanner.type)) {
                    statColumn = "vip_purchase_discount";
                } else if ("membershipplus_free".equalsIgnoreCase(this.bottomBanner.type)) {
                    statColumn = "vip_purchase_free";
                } else {
                    return;
                }
                AdStatsReporter.reportNovelEvent("novel", "click", "chapterbuy", "paynovel", statColumn);
            }
            return;
        } else if (view.getId() == R.id.ll_auto_buy_contrainer) {
            // Flips the choice, saves it as the global setting, reports the click and redraws the
            // icon; sendAutoBuyStat writes the per-book flag separately.
            if (autoBuySelected) {
                autoBuySelected = false;
            } else {
                autoBuySelected = true;
            }
            //存储用户选中的状态信息
            NovelPayHelper.saveAutoBuySelected(autoBuySelected);
            NovelUbcHelper.autoBuyStat("click");
            refreshAutoBuyIcon();
            return;
        } else if (view.getId() == R.id.ll_auto_buy_more_container) {
            // 弹出多章购买弹窗
        } else {
            return;
        }
        // Shared tail for the auto-buy-more container and for buyMoreMode 0: opens a new multi-buy
        // dialog that replaces payDialog.
        BrowserManager.ensureInstance(context);
        BrowserManager sInstance = BrowserManager.sInstance;
        if (sInstance.isMenuShowing()) {
            BrowserManager.ensureInstance(context);
            sInstance.hideMenu();
        }

        if (rootView != null) {
            ((ViewGroup) rootView).setDescendantFocusability(
                        ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        payDialog = new PayCallback(context, (ViewGroup) previewRoot, this);
        payDialog.show(BuyType.MUTIBUY, buyInfo);
        NovelUbcHelper.autoBuyMoreStat("click");

    }

    public final void refreshAutoBuyIcon() {
        // 获取当前主题|
        BrowserManager.ensureInstance(context);
        // An empty theme leaves the icon as it is. defaultDark uses the night drawables, the
        // listed paper themes use the day drawables, and any other theme changes nothing.
        String currentTheme = (String) BrowserManager.sInstance.invoke("getReaderTheme");

        if (TextUtils.isEmpty(currentTheme)) {
            return;
        }

        if (currentTheme.equalsIgnoreCase("defaultDark")) {
            if (autoBuySelected) {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected_night);
            } else {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected_night);
            }
        } else if (currentTheme.equalsIgnoreCase("simple")
                || currentTheme.equalsIgnoreCase("gray")
                || currentTheme.equalsIgnoreCase("parchment")
                || currentTheme.equalsIgnoreCase("darkyellow")
                || currentTheme.equalsIgnoreCase("eye_friendly")
                || currentTheme.equalsIgnoreCase("memory")) {
            if (autoBuySelected) {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected);
            } else {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected);
            }
        }
    }

    public final void trackPayType(String content) {
        if ("all".equals(content)) {
        } else if ("chapter".equals(content)) {
        }
    }

    public final void applyTheme(int currentThemeColor,int currentBgColor){
        // The check icon is redrawn first from the current theme. Mode 0 applies day resources and
        // mode 1 night resources; any other mode changes nothing else. Each view field used here
        // must be non-null, so this needs a fully inflated panel.
        refreshAutoBuyIcon();

        switch (currentThemeColor) {
            case 0:
                previewRoot.setBackgroundColor(currentBgColor);
                liteTitleView.setTextColor(Color.parseColor(""));
                titleView.setTextColor(Color.parseColor(""));
                contentView.setTextColor(Color.parseColor(""));
                underLineView.setBackgroundColor(Color.parseColor(""));
                loginTipView.setTextColor(Color.parseColor(""));
                loginSubTipView.setTextColor(Color.parseColor(""));
                singlePriceView.setTextColor(Color.parseColor(""));
                couponDetailView.setTextColor(Color.parseColor(""));
                couponArrowView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                paySubmitButton.setTextColor(Color.parseColor(""));
                paySubmitButton.setBackgroundResource(R.drawable.pay_button_bg_day);
                autoBuyTipView.setTextColor(Color.parseColor(""));
                couponButton.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
                buyMoreView.setTextColor(ResourceUtil.getColor(R.color.NC1));
                buyMoreContainer.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
                operateTimerText.setTextColor(Color.parseColor(""));
                operateTimerIcon.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_day);
                // Day artwork for the bonus tip icon; the banner icon switches to the day URL only
                // when one is given.
                updateCoverImage(false);
                bottomBannerContainer.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_daybg);
                if (bottomBanner != null && !TextUtils.isEmpty(bottomBanner.dayIcon)) {
                    bottomBannerIcon.setImageURI(bottomBanner.dayIcon);
                }
                bottomBannerText.setTextColor(Color.parseColor(""));
                bottomBannerArrow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_bottom_banner_rightarrow_day));
                autoBuyMoreContainer.setBackground(ResourceUtil.getDrawable(R.drawable.novel_pay_preview_buy_more_chapters_shape));
                autoBuyMoreView.setTextColor(Color.parseColor(""));
                autoBuyMoreIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon));
                break;
            case 1:
                previewRoot.setBackgroundColor(currentBgColor);
                liteTitleView.setTextColor(Color.parseColor(""));
                titleView.setTextColor(Color.parseColor(""));
                contentView.setTextColor(Color.parseColor(""));
                underLineView.setBackgroundColor(Color.parseColor(""));
                loginTipView.setTextColor(Color.parseColor(""));
                loginSubTipView.setTextColor(Color.parseColor(""));
                singlePriceView.setTextColor(Color.parseColor(""));
                couponDetailView.setTextColor(Color.parseColor(""));
                couponArrowView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night));
                paySubmitButton.setTextColor(Color.parseColor(""));
                paySubmitButton.setBackgroundResource(R.drawable.pay_button_bg_night);
                autoBuyTipView.setTextColor(Color.parseColor(""));
                couponButton.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
                buyMoreView.setTextColor(ResourceUtil.getColor(R.color.NC1));
                buyMoreContainer.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
                operateTimerText.setTextColor(Color.parseColor(""));
                operateTimerIcon.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_night);
                // Night artwork for the bonus tip icon; the banner icon switches to the night URL
                // only when one is given.
                updateCoverImage(true);
                bottomBannerContainer.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_nightbg);
                bottomBannerArrow.setImageDrawable(this.context.getResources().getDrawable(R.drawable.novel_pay_preview_bottom_banner_rightarrow_night));
                if (bottomBanner != null && !TextUtils.isEmpty(bottomBanner.nightIcon)) {
                    bottomBannerIcon.setImageURI(bottomBanner.nightIcon);
                }
                bottomBannerText.setTextColor(Color.parseColor(""));
                autoBuyMoreContainer.setBackground(ResourceUtil.getDrawable(R.drawable.novel_pay_preview_buy_more_chapters_shape_night));
                autoBuyMoreView.setTextColor(Color.parseColor(""));
                autoBuyMoreIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon_night));
                break;
            default:
                return;
        }
    }

    @Override
    public void showMultiChapterLoading() {
        // The loading message shows before the request. Without detailInfo nothing is requested
        // and the loading view stays visible.
        loadingView.setMsg(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        loadingView.setVisibility(View.VISIBLE);
        if (detailInfo == null) {
            return;
        }
        String cid = AdLinkOpener.optJsonString(detailInfo.extraInfo, "");
        if (TextUtils.isEmpty(cid) && detailInfo.chapter != null) {
            cid = (String) detailInfo.chapter.value;
        }
        // Requests multi-chapter info with the auto-buy choice as 1 or 0; ShelfStatsFlag gets this
        // manager to handle the reply.
        CloudJumpCallback.getInstance().loadMultiChapterInfo(bookId, cid,
                autoBuySelected ? 1: 0,
                new ShelfStatsFlag(this)
        );
    }

    public final void updateCoverImage(boolean sIsDarkMode) {
        if (bonusVideoTipIcon == null) {
            return;
        }

        Uri imageUri;
        if (sIsDarkMode) {
            imageUri = Uri.parse(NumberTextUtils.newBuilder("res://").append(context.getPackageName()).append("/")
                    .append(R.drawable.novel_pay_preview_bonus_activities_tip_night).toString());
        } else {
            imageUri = Uri.parse(NumberTextUtils.newBuilder("res://").append(context.getPackageName()).append("/")
                    .append(R.drawable.novel_pay_preview_bonus_activities_tip).toString());
        }

        bonusVideoTipIcon.setImageURI(imageUri);
    }

    @Override
    public void requestMultiChapterBuy() {
        loadingView.setMsg(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        loadingView.setVisibility(View.VISIBLE);
        // The count defaults to buyInfo.chapterCount and is replaced by a non-zero selection from
        // a multi-buy dialog; for example, with chapterCount 10, a selection of 25 sends 25, while
        // 0 selected sends 10.
        String moudleSource = "";
        int selectCount = buyInfo.chapterCount;
        if (this.payDialog != null) {
            moudleSource = this.payDialog.source;
            if (this.payDialog.multiBuy && this.payDialog.getSelectCount() != 0) {
                selectCount = this.payDialog.getSelectCount();
            }
        }
        NovelUbcHelper.multiBuyStat("show", moudleSource, "loading");
        // ChapterPriceCallback gets this manager and the same count used to build the request.
        NetTask task = new ChapterPriceRequest(selectCount);
        task.callback = new ChapterPriceCallback(this, selectCount);
        task.execute();
    }

    public final int getPreviewTextSizeIndex() {
        // Reads the reader text-size index; a missing key or null preferences give -1, which sends
        // the constructor to its fallback.
        SharedPreferences sp = NovelRuntime.getAppContext().getSharedPreferences("sp_novel",
                Context.MODE_PRIVATE);
        if (sp == null) {
            return -1;
        }
        return sp.getInt("now_text_size_sp", -1);
    }

    /**
     * Returns the auto-buy choice boxed as an Object.
     */
    public Object getAutoBuySelected() {
        return autoBuySelected;
    }
}
