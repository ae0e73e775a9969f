/*
 * Shows a reward-video ad screen: it inflates the video layout, and once ad data arrives it fills
 * a bottom card with icon, title, rating stars, comment count or description, optional app details
 * and an action button, using day or night styling. Each constructor runs init and then
 * refreshAdView, but refreshAdView returns at once while adData is null, so the card is first
 * filled when setNovelAdDataInfo stores data and calls it again. Ads whose actionType is "check"
 * open a deeplink or link and report the click through handleAdClick, which an upward swipe also
 * triggers; "download" ads instead wire the button to download listeners, including a
 * DownloadStateListener bound to this view.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import adclick.AdClickListener;
import adclick.AdTouchListener;
import adclick.AdViewClickListener;
import adclick.DownloadClickListener;

import dp.AdLinkOpener;

import adtype.AdClickType;
import adtype.AdSource;

import vm.AdUtils;

import advideo.AdController;
import advideo.AdData;
import advideo.AdModel;

import appinfo.AppInfoHelper;

import ym.BrowserManager;

import imageloader.ImageLoader;

import res.ResourceUtil;

import appcontext.AppContextHolder;

import theme.NightMode;

import gk.AdStatsReporter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class NovelAdJiliVideoView extends RelativeLayout {
    public Context context;
    public NovelNetworkErrorView errorView;
    public boolean remainTimeVisible;
    /**
     * Created in init from the context, which must be an Activity for the cast there to succeed.
     */
    public AdController controller;
    /**
     * callback and ubcValue keep their last non-empty value, because setCallback and setUbcValue
     * ignore null or empty input.
     */
    public String callback;
    public String ubcValue;

    /**
     * Builds a fresh listener on every call, so each refreshAdView pass for a download ad with
     * link and package attaches a new one to the button.
     */
    private NovelAdJiliVideoDownloadBtnView.StateChangeListener getAlsStateChangeListener() {
        return new DownloadStateListener(this);
    }

    public static class NoOpCallback 
    {
    }

    /** Posted on the module's event bus when a reward video has ended. */
    public static class VideoEvent {
    }

    public static class StateCallback
    {
    }

    /**
     * Pairs a URL with an enabled flag; both fields stay public and can be changed after
     * construction.
     */
    public static class ClickInfo {
        public String url;
        public boolean enabled;

        public ClickInfo(String url0, boolean enabled0) {
            this.url = url0;
            this.enabled = enabled0;
        }
    }

    public abstract static class AbstractCallback 
    {
    }

    public boolean isReady;
    public AdData adData;
    /**
     * Starts as the close-tips string resource loaded in init; setNovelAdExitDialogTitle replaces
     * it only with non-empty text.
     */
    public String exitDialogTitle;
    public FrameLayout videoContainer;
    public NovelContainerImageView videoBg;
    public ConstraintLayout bottomDialogView;
    public NovelAdJiliVideoDownloadBtnView downloadBtn;
    public LottieAnimationView guideView;
    /**
     * Raw screen coordinates of the most recent ACTION_DOWN, kept so dispatchTouchEvent can
     * measure the swipe on ACTION_UP.
     */
    public int downX;
    public int downY;
    public Dialog dialog;

    /**
     * As in the other two constructors, the refreshAdView call here has no effect because adData
     * is still null.
     */
    public NovelAdJiliVideoView(Context context) {
        super(context);
        init(context);
        refreshAdView();
    }

    public NovelAdJiliVideoView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init(context);
        refreshAdView();
    }

    public NovelAdJiliVideoView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        init(context);
        refreshAdView();
    }

    /**
     * Does nothing until refreshAdView has run with ad data, since only that method assigns
     * downloadBtn.
     */
    public static void performDownloadClick(NovelAdJiliVideoView view) {
        NovelAdJiliVideoDownloadBtnView button = view.downloadBtn;
        if (button != null) {
            button.performClick();
        }
    }

    /**
     * Must run before any other method: it inflates the layout into this view and looks up the
     * views later methods use. A context that is not an Activity makes the cast throw
     * ClassCastException.
     */
    public final void init(Context context) {
        this.context = context;
        RelativeLayout.inflate(context, R.layout.novel_ad_jili_video_layout, this);
        controller = new AdController((Activity)this.context);
        videoBg = (NovelContainerImageView)findViewById(R.id.video_bg);
        videoContainer = (FrameLayout)findViewById(R.id.video_container);
        errorView = (NovelNetworkErrorView)findViewById(R.id.no_data_error_view);
        // The error view stays hidden until showErrorView is called.
        errorView.setVisibility(View.GONE);
        guideView = (LottieAnimationView) findViewById(R.id.novel_ad_jili_video_guide_view);
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.video_seekbar);
        // The seek bar only displays progress; disabling it keeps touches from moving it.
        progressBar.setClickable(false);
        progressBar.setEnabled(false);
        progressBar.setProgressDrawable(this.context.getResources().getDrawable(
        	R.drawable.novel_bg_jili_video_progressbar));
        Objects.requireNonNull(controller);
        this.exitDialogTitle = this.context.getResources().getString(R.string.novel_no_ad_encourage_video_close_tips);
        isReady = false;
    }

    /**
     * Stores the data even when it is null; then every setup step is skipped and refreshAdView
     * returns early, so the card keeps whatever it showed before.
     */
    public void setNovelAdDataInfo(AdData adData0) {
        adData = adData0;
        if (adData0 != null && this.controller != null) { 
            if (videoContainer != null) {
                videoContainer.setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_transparent_mask));
                Objects.requireNonNull(this.controller);
            }
            Context context0 = this.context;
            String pkgName = adData0.pkgName;
            BrowserManager.init(context0);
            if (BrowserManager.sInstance.themeMode != 2) {
                BrowserManager.init(context0);
            }
            Objects.requireNonNull(this.controller);
    		String adlogo = this.adData.bgImageUrl;
            // An empty bgImageUrl leaves the background untouched; a parse or load failure is
            // printed and swallowed, so a bad URL does not stop the rest of the setup.
            if (!TextUtils.isEmpty(adlogo)) {
                NovelContainerImageView imageView = videoBg;
                try {
                    Uri uri = Uri.parse(adlogo);
                    ImageLoader.getInstance().display(imageView, uri);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            AdModel.VideoSpec videoSpec = this.adData.videoSpec;
            // This step runs only when the spec resolves through AdUtils.resolveVideo to a
            // non-null value.
            if (videoSpec != null && this.controller != null && AdUtils.resolveVideo(videoSpec) != null) {
                Objects.requireNonNull(this.controller);
                Objects.requireNonNull(this.controller);
                if (adData != null && adData.videoSpec != null) {
                    String.valueOf(0);
                }
                if (adData != null) {
                    List<String> impressionUrls = adData.impressionUrls;
                    if (impressionUrls != null && impressionUrls.size() > 0) {
                        for (String impressionUrl : adData.impressionUrls) {
                        }
                    }
                }
            }
        }
        // Runs after adData is assigned because refreshAdView reads every card field from it.
        refreshAdView();
        if (this.controller != null) {
            Objects.requireNonNull(this.controller);
            Objects.requireNonNull(this.controller);
        }
    }

    /**
     * Reads adData on every call and reassigns bottomDialogView and downloadBtn, so calling it
     * again recomputes the card's colors, texts and listeners from the current data and night
     * mode.
     */
    public final void refreshAdView() {
        if (this.adData == null) {
            return;
        }
        // Night mode selects the night drawable for the card and a separate color for each text
        // view.
        boolean isNightModeOpen = NightMode.isEnabled();
        this.bottomDialogView = (ConstraintLayout)this.findViewById(R.id.ad_bottom_dialog_view);
        NovelContainerImageView appIconView = (NovelContainerImageView)this.findViewById(R.id.ad_icon);
        TextView appTitleView = (TextView)this.findViewById(R.id.ad_title);
        TextView appContentView = (TextView)this.findViewById(R.id.ad_content);
        TextView appRatingView = (TextView)this.findViewById(R.id.ad_rating);
        TextView appCommentNumView = (TextView)this.findViewById(R.id.jili_ad_comment_num);
        NovelRatingStarView ratingStarView = (NovelRatingStarView)this.findViewById(R.id.ad_rating_star);
        this.downloadBtn = (NovelAdJiliVideoDownloadBtnView)this.findViewById(R.id.ad_go_download);
        appTitleView.setTextColor(ResourceUtil.getColor(isNightModeOpen ? R.color.novel_color_ffffffff : R.color.novel_color_000000_bookname));
        appContentView.setTextColor(ResourceUtil.getColor(isNightModeOpen ? R.color.novel_color_a6ffffff : R.color.novel_color_666666));
        appRatingView.setTextColor(ResourceUtil.getColor(isNightModeOpen ? R.color.novel_color_a6ffffff : R.color.novel_color_969696));
        ratingStarView.setStarColorDrawable(this.context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_color_d20));
        ratingStarView.setStarGrayDrawable(this.context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_gray_d20));
        appCommentNumView.setTextColor(ResourceUtil.getColor(isNightModeOpen ? R.color.novel_color_a6ffffff : R.color.novel_color_969696));
        bottomDialogView.setBackground(this.context.getResources().getDrawable(
        	isNightModeOpen ? R.drawable.novel_ad_jili_download_view_night : R.drawable.novel_ad_jili_download_view_day));
        String logo = this.adData.iconUrl;
        if (!TextUtils.isEmpty(logo)) {
            appIconView.setImageURI(logo);
        }
        // Ends true whenever the rating row is not shown; the content text then takes that row's
        // place.
        boolean hideRatingView = false;
        float rate = this.adData.rating;
        // Only download ads with a rating in (0, 5] show the score; 0, negatives, values above 5
        // and other action types hide it.
        if (rate > 0.0f && rate <= 5.0f && "download".equals(this.adData.actionType)) {
            appRatingView.setVisibility(View.VISIBLE);
            ratingStarView.setVisibility(View.VISIBLE);
            // The rating is rounded to one decimal and parsed back, so the stars match the text
            // shown. For example, 4.46 becomes "4.5" and 4.5 stars, whatever the device's locale.
            String rateStr = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(rate);
            appRatingView.setText((CharSequence)rateStr);
            ratingStarView.setRate(Float.parseFloat(rateStr));
        } else {
            appRatingView.setVisibility(View.GONE);
            ratingStarView.setVisibility(View.GONE);
            hideRatingView = true;
        }
        int commentCount = this.adData.commentCount;
        if (commentCount > 0 && "download".equals(this.adData.actionType) && !hideRatingView) {
            appCommentNumView.setVisibility(View.VISIBLE);
            String textToShow = "";
            // Counts are abbreviated by size: 850 shows as 850 with the comment suffix, 1234 as
            // "1.2" with the K suffix, 56789 as "5.7" with the W suffix, and 100000 or more as one
            // fixed string. Unlike the rating, this DecimalFormat uses the default locale, so the
            // decimal separator may not be a dot.
            if (commentCount > 0 && commentCount <= 999) {
                textToShow = new StringBuilder().append(commentCount).append(this.getResources().getString(R.string.novel_ad_jili_comment_num)).toString();
            } else {
                DecimalFormat df11 = new DecimalFormat("0.0");
                if (commentCount >= 1000 && commentCount <= 9999) {
                    textToShow = df11.format(commentCount / 1000.0f) + this.getResources().getString(R.string.novel_ad_jili_comment_num_K);
                } else if (commentCount >= 10000 && commentCount <= 99999) {
                    textToShow = df11.format(commentCount / 10000.0f) + this.getResources().getString(R.string.novel_ad_jili_comment_num_W);
                } else {
                    textToShow = this.getResources().getString(R.string.novel_ad_jili_comment_num_10W);
                }
            }
            appCommentNumView.setText((CharSequence)textToShow);
        } else {
        	// Missing comments also set the flag, so for a download ad the branch below hides an
        	// already visible rating: score and count are shown together or not at all.
        	hideRatingView = true;
        	appCommentNumView.setVisibility(View.GONE);
        }
        String title = this.adData.title;
        if (!TextUtils.isEmpty(title)) {
            appTitleView.setText((CharSequence)title);
        }
        String linkUrl = this.adData.linkUrl;
        // Without buttonText the button keeps the text from the layout.
        if (!TextUtils.isEmpty(this.adData.buttonText)) {
            this.downloadBtn.setText((CharSequence)this.adData.buttonText);
        }
        // Check ads have no visible rating, since ratings require download ads; setting the flag
        // keeps their content text eligible to show.
        if ("check".equals(this.adData.actionType)) {
            this.downloadBtn.setOnClickListener(new AdClickListener(this, 0));
            hideRatingView = true;
        } else if ("download".equals(this.adData.actionType)) {
            guideView.setVisibility(View.GONE);
            // The download info and both listeners are attached only when linkUrl and packageName
            // are both non-empty; otherwise this method gives the button no download wiring.
            if (!TextUtils.isEmpty((CharSequence)linkUrl) && !TextUtils.isEmpty((CharSequence)this.adData.packageName)) {
                this.downloadBtn.setDownloadInfo(linkUrl, this.adData.packageName);
                if (this.downloadBtn != null) {
                    this.downloadBtn.setListener(new DownloadClickListener(this, false));
                    this.downloadBtn.setStateChangeListener(this.getAlsStateChangeListener());
                }
            }
            if (hideRatingView) {
                appRatingView.setVisibility(View.GONE);
                ratingStarView.setVisibility(View.GONE);
                appCommentNumView.setVisibility(View.GONE);
            }
        }
        String content = this.adData.content;
        // Content appears only in place of the rating row; empty content leaves the view as the
        // layout or a previous pass left it.
        if (hideRatingView && !TextUtils.isEmpty(content)) {
            appContentView.setText((CharSequence)content);
            appContentView.setVisibility(View.VISIBLE);
            appContentView.setOnClickListener(new AdViewClickListener(this, 0));
        }
        // When shouldShow is true the app-details block replaces content, rating and comments, and
        // its text views get the NC51 color before being bound; otherwise the block is hidden.
        AppInfoHelper infoHandler = new AppInfoHelper(this.adData.appId,this.adData.pkgName);
        if (infoHandler.shouldShow()) {
            appContentView.setVisibility(View.GONE);
            appRatingView.setVisibility(View.GONE);
            ratingStarView.setVisibility(View.GONE);
            appCommentNumView.setVisibility(View.GONE);
            appCommentNumView.setVisibility(View.GONE);
            this.findViewById(R.id.rl_app_info).setVisibility(View.VISIBLE);
            appTitleView = (TextView)this.findViewById(R.id.ad_title);
            TextView appVersionView = (TextView)this.findViewById(R.id.ad_jili_download_tv_version);
            TextView appPrivacyView = (TextView)this.findViewById(R.id.ad_jili_download_tv_privacy);
            TextView appPermissionView = (TextView)this.findViewById(R.id.ad_jili_download_tv_permission);
            TextView appDeveloperNameView = (TextView)this.findViewById(R.id.ad_jili_download_tv_developer_name);
            if (appVersionView != null) {
                appVersionView.setTextColor(ResourceUtil.getColor(R.color.NC51));
            }
            if (appPrivacyView != null) {
                appPrivacyView.setTextColor(ResourceUtil.getColor(R.color.NC51));
            }
            if (appPermissionView != null) {
                appPermissionView.setTextColor(ResourceUtil.getColor(R.color.NC51));
            }
            if (appDeveloperNameView != null) {
                appDeveloperNameView.setTextColor(ResourceUtil.getColor(R.color.NC51));
            }
            infoHandler.bindTitle(appTitleView);
            infoHandler.bindVersion(appVersionView);
            infoHandler.bindPrivacy(appPrivacyView);
            infoHandler.bindPermission(appPermissionView);
            infoHandler.bindDeveloper(appDeveloperNameView);
        } else {
            this.findViewById(R.id.rl_app_info).setVisibility(View.GONE);
        }
        // These listeners are attached for every action type, so taps on the icon, title, rating,
        // stars, comment count and card background each reach a listener built on this view.
        appIconView.setOnClickListener(new AdTouchListener(this, 1));
        appTitleView.setOnClickListener(new AdClickListener(this, 1));
        appRatingView.setOnClickListener(new AdViewClickListener(this, 1));
        ratingStarView.setOnClickListener(new AdTouchListener(this, 2));
        appCommentNumView.setOnClickListener(new AdClickListener(this, 2));
        bottomDialogView.setOnClickListener(new AdViewClickListener(this, 2));
    }

    public void setCallback(String cb) {
        if (!TextUtils.isEmpty(cb)) {
            this.callback = cb;
            if (controller != null) {
                TextUtils.isEmpty(cb);
            }
        }
    }

    /**
     * Maps the spec's orientation code: 1 gives "horizontal", 2 gives "vertical"; null data, a
     * null spec or any other code gives null.
     */
    public String getOrientation(AdData data) {
    	if (data == null)
    		return null;
    	AdModel.VideoSpec spec = data.videoSpec;
    	if (spec == null)
    		return null;
    	switch (spec.orientation) {
    	case 1: return "horizontal";
    	case 2: return "vertical";
    	default: return null;
    	}
    }

    public void setUbcValue(String value) {
        if (!TextUtils.isEmpty((CharSequence)value)) {
            this.ubcValue = value;
            if (this.controller != null) {
                TextUtils.isEmpty((CharSequence)value);
            }
        }
    }

    /**
     * Watches touches without consuming them: every event still goes to super, so child views
     * receive taps even when a swipe also triggers handleAdClick.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int)ev.getX();
        int y = (int)ev.getY();
        int rawX = (int)ev.getRawX();
        int rawY = (int)ev.getRawY();
        switch (ev.getAction()) {
            case 0 /* MotionEvent.ACTION_DOWN */: {
                this.downX = rawX;
                this.downY = rawY;
                break;
            }
            // The swipe needs the lift point inside the view's width and height, the finger ending
            // higher than it started, and horizontal travel smaller than vertical travel. Down at
            // raw (500, 1200) and up at (540, 1000) gives 40 < 200 and counts; up at (800, 1000)
            // gives 300 and does not.
            case 1 /* MotionEvent.ACTION_UP */: {
                // an upward swipe inside the view counts as an ad click
                if (x + this.getLeft() < this.getRight() && y + this.getTop() < this.getBottom() && rawY < this.downY && Math.abs(rawX - this.downX) < this.downY - rawY) {
                    this.handleAdClick(AdClickType.SLIDE);
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint(value={"PrivateResource"})
    public void showErrorView() {
        if (this.errorView != null) {
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.setTitle(this.context.getResources().getString(R.string.novel_ad_video_fail));
            this.errorView.setTitleColor(ResourceUtil.getColor(R.color.novel_white));
            this.errorView.setBackgroundColor(ResourceUtil.getColor(R.color.novel_black));
            this.errorView.setEmptyButtonVisiblity(8);
            this.errorView.setNetworkButtonShow(false);
            this.errorView.getBottomLayout().setVisibility(View.GONE);
        }
    }

    public void setNovelAdExitDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.exitDialogTitle = title;
        }
    }

    public void setRemainTimeViewState(boolean remainTimeVisible) {
        this.remainTimeVisible = remainTimeVisible;
    }

    /**
     * Acts only for ads whose actionType is "check"; others return without opening or reporting. A
     * non-empty deeplink wins over linkUrl, and when both are empty nothing opens but the click is
     * still reported and trackUrls still runs.
     */
    public void handleAdClick(AdClickType clickType) {
        if (this.adData == null || !"check".equals(this.adData.actionType)) {
            return;
        }
        String deeplink = this.adData.deeplink;
        if (!TextUtils.isEmpty((CharSequence)deeplink)) {
            AppContextHolder.openDeeplink(this.context, deeplink);
        } else {
            deeplink = this.adData.linkUrl;
            if (!TextUtils.isEmpty((CharSequence)deeplink)) {
                AdLinkOpener.openLink(this.context, deeplink);
            }
        }
        if (this.adData != null) {
            AdUtils.reportClick(this.context, AdSource.NAVIDEO, clickType);
            // The stats report sends the common parameters with the "click" type and the encoded
            // ad id.
            AdStatsReporter.report(AdUtils.buildCommonParams(true), "click", "afd", AdUtils.encodeValue(this.adData.adId), "addetailurl", null, "encourage");
        }
        this.trackUrls();
    }

    public void trackUrls() {
        if (this.adData != null) {
            List<String> clickTrackUrls = this.adData.clickTrackUrls;
            if (clickTrackUrls != null && clickTrackUrls.size() > 0) {
                for (String target : this.adData.clickTrackUrls) {
                }
            }
        }
    }
}
