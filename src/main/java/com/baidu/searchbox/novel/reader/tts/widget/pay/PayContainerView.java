/*
 * Builds the payment panel for text-to-speech chapters. It inflates the container layout and
 * themes the header. It wires a PaySingleView and a PayMultiView together and prepares four
 * horizontal slide animations that all last 300 ms. The shared submit button and loading view are
 * handed to the single view, which writes the button text, and the back icon is handed to the
 * multi view. Listeners are created with a reference to this container, and the two slide-out
 * animations carry listeners that run when they end. animateContentHeight grows or shrinks the
 * content area between 140 dp and 240 dp.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import resource.ResourceUtil;

import paydialog.BackAnimationListener;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R;

import appcontext.AppContextHolder;

import balance.BalanceInfo;

import dimension.DimensionUtil;

import animation.ExitAnimationListener;

import paylistener.BuyMoreListener;
import paylistener.IconClickListener;
import paylistener.SubmitClickListener;

import reader.DetailInfo;

public class PayContainerView extends RelativeLayout {

    public View payRootView;
    public BalanceInfo.BalanceCallback payInfo;
    public DetailInfo payParams;
    public long chapterId;
    public PaySingleView singleView;
    public PayMultiView multiView;
    public Button submitButton;
    public LoadingView previewLoadingView;
    public ImageView backIcon;
    public PayContentView contentContainer;
    public TextView titleView;
    public ImageView closeIcon;
    public Animation slideInFromRight;
    public Animation slideOutToLeft;
    public Animation slideInFromLeft;
    public Animation slideOutToRight;
    public android.view.View.OnClickListener clickListener;

    public PayContainerView(Context context) {
        this(context, null, 0);
    }

    public PayContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children to the container, so this
        // must come before every findViewById below.
        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_container_layout, this);

        setBackground(ResourceUtil.getDrawable(R.drawable.bdreader_menu_background));
        previewLoadingView = findViewById(R.id.novel_pay_preview_loading);

        singleView = findViewById(R.id.tts_pay_psv_single);
        multiView = findViewById(R.id.tts_pay_psv_multi);
        submitButton = findViewById(R.id.bt_pay_submit);
        submitButton.setBackground(ResourceUtil.getDrawable(R.drawable.novel_tts_pay_button_bg));
        submitButton.setTextColor(ResourceUtil.getColor(R.color.GC84));
        // totalPayView and loadingView must be assigned before updateTotalPayText, which writes to
        // totalPayView. Here the single view's payDetail is still null, so the call returns
        // without changing the text.
        singleView.totalPayView = submitButton;
        singleView.loadingView = previewLoadingView;
        submitButton.setOnClickListener(new SubmitClickListener(singleView));
        singleView.updateTotalPayText();

        backIcon = findViewById(R.id.tts_pay_iv_back);
        backIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.novel_tts_pay_back_icon));
        multiView.setBackImageView(backIcon);

        contentContainer = findViewById(R.id.tts_pay_content_container);
        titleView = findViewById(R.id.tts_pay_title);
        titleView.setTextColor(ResourceUtil.getColor(R.color.NC3));
        closeIcon = findViewById(R.id.tts_pay_close_icon);
        closeIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.bdreader_chapter_menu_close));

        // This is the initial single-chapter state: a fixed title and a hidden back icon.
        titleView.setText("购买本章");
        backIcon.setVisibility(GONE);

        // RELATIVE_TO_SELF values are fractions of the animated view's own size. For example, 1.0
        // to 0.0 starts one full width to the right and ends in place, with no vertical movement.
        slideInFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        slideInFromRight.setDuration(300);

        slideOutToLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        slideOutToLeft.setDuration(300);

        slideInFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        slideInFromLeft.setDuration(300);

        slideOutToRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        slideOutToRight.setDuration(300);
        // The back icon and the close icon share IconClickListener, told apart by the index 0 or
        // 1. Only the two slide-out animations get end listeners.
        singleView.setOnBuyMoreListener(new BuyMoreListener(this));
        multiView.setOnBackIconClickListener(new IconClickListener(this, 0));
        slideOutToLeft.setAnimationListener(new BackAnimationListener(this));
        slideOutToRight.setAnimationListener(new ExitAnimationListener(this));
        closeIcon.setOnClickListener(new IconClickListener(this, 1));
    }

    /*
     * Expands (true) or collapses (false) the content container height.
     * */
    public final void animateContentHeight(boolean isMulti) {
        // Both heights are taken from dp values, so the collapsed and expanded sizes keep the same
        // proportions across screen densities.
        AppContextHolder.ensureInit();
        int smallHeight = DimensionUtil.dpToPx(140.0F);
        AppContextHolder.ensureInit();
        int bigHeight = DimensionUtil.dpToPx(240.0F);
        ObjectAnimator animator;
        if (isMulti) {
            // ObjectAnimator sets the int property "viewHeight" through a setter named
            // setViewHeight(int) on contentContainer, so PayContentView must provide it. true
            // animates 140 dp up to 240 dp, and false animates 240 dp back down to 140 dp.
            animator = ObjectAnimator.ofInt(contentContainer, "viewHeight", smallHeight, bigHeight);
        } else {
            animator = ObjectAnimator.ofInt(contentContainer, "viewHeight", bigHeight, smallHeight);
        }
        animator.setDuration(300);
        animator.start();
    }

    /**
     * The listener is only stored in clickListener and super is not called, so the framework does
     * not attach it to this view's own clicks.
     */
    @Override
    public void setOnClickListener(android.view.View.OnClickListener l) {
        this.clickListener = l;
    }
}
