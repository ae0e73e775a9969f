/*
 * Shows the single-chapter purchase section: price and description rows, an auto-buy checkbox row,
 * a coupon detail link and a "buy more" row. After inflating and caching its children, it picks
 * text colors from night mode once and attaches click listeners that receive this view. Part of
 * its state is assigned by its owner rather than found in its layout: totalPayView, loadingView,
 * payDetail and dialogParent. updateLoginState switches between a login prompt and the price rows,
 * and updateTotalPayText chooses the button text from payDetail. updateCheckIconTheme picks the
 * checkbox drawable from the reader theme and autoBuySelected. showBuyDialog creates a PayCallback
 * dialog once and reuses it.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import resource.ResourceUtil;

import paydialog.BuyMode;
import paydialog.ChapterSelector;
import paydialog.PayCallback;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R;

import balance.BalanceInfo;

import paylistener.AutoBuyCallbackImpl;
import paylistener.SingleClickListener;

import theme.NightMode;

import reader.BrowserManager;
import reader.DetailInfo;

import cell.CellClickListener;

public class PaySingleView extends LinearLayout {

    public TextView priceView;
    public TextView autoBuyCheckTip;
    /**
     * This is not part of this layout; it is the container's submit button, assigned from outside.
     * It must be non-null before updateLoginState or updateTotalPayText changes the text.
     */
    public TextView totalPayView;
    public LinearLayout autoBuyContainer;
    public BdBaseImageView autoBuyCheckIcon;
    public TextView couponDetailTip;
    public ImageView couponDetailArrow;
    public TextView autoBuyMoreText;
    public TextView singleDescView;
    public TextView loginView;
    public LinearLayout singlePriceContainer;
    public LinearLayout buyMoreContainer;
    public DetailInfo readerInfo;
    public BalanceInfo.BalanceCallback payDetail;
    public View.OnClickListener buyMoreListener;
    /**
     * showBuyDialog casts this to ViewGroup, so it must hold a ViewGroup before the first dialog
     * is built.
     */
    public View dialogParent;
    public ChapterSelector autoBuyCallback;
    public LoadingView loadingView;
    /**
     * This is created lazily on the first showBuyDialog call and reused afterwards. Later calls
     * only update its onlyAutoBuy and buyWay fields.
     */
    public PayCallback buyDialog;
    public long chapterId;
    /**
     * It starts as true to match the selected checkbox drawable that the constructor sets.
     */
    public boolean autoBuySelected = true;
    public final static int DEFAULT_FLAG = 0;

    public PaySingleView(Context context) {
        this(context, null, 0);
    }

    public PaySingleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaySingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view, which must happen before the findViewById
        // lookups.
        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_single_layout, this);

        buyMoreContainer = findViewById(R.id.ll_auto_buy_more_container);
        priceView = findViewById(R.id.tts_pay_tv_price);
        priceView.setTextColor(ResourceUtil.getColor(R.color.NC3));

        autoBuyContainer = findViewById(R.id.tts_pay_ll_auto_buy_container);
        autoBuyCheckTip = findViewById(R.id.tts_pay_tv_auto_buy_check_tip);
        autoBuyCheckIcon = findViewById(R.id.tts_pay_bbiv_auto_buy_check_icon);
        autoBuyCheckIcon.setBackground(ResourceUtil.getDrawable(R.drawable.novel_pay_preview_auto_buy_selected));

        couponDetailTip = findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        couponDetailArrow = findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
        couponDetailArrow.setImageDrawable(ResourceUtil.getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow));

        buyMoreContainer = findViewById(R.id.ll_auto_buy_more_container);
        autoBuyMoreText = findViewById(R.id.tv_auto_buy_more);
        ImageView autoBuyMoreIcon = findViewById(R.id.bbiv_auto_buy_more_icon);
        autoBuyMoreIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon));

        singleDescView = findViewById(R.id.tts_pay_single_desc);
        singleDescView.setTextColor(ResourceUtil.getColor(R.color.NC3));

        loginView = findViewById(R.id.tts_pay_single_login);
        loginView.setTextColor(ResourceUtil.getColor(R.color.NC69));

        singlePriceContainer = findViewById(R.id.tts_pay_single_price);

        // The theme is checked only once, in the constructor. #66000000 is black at alpha 0x66,
        // about 40% opacity.
        if (NightMode.isNightMode()) {
            autoBuyCheckTip.setTextColor(Color.parseColor("#555555"));
            couponDetailTip.setTextColor(Color.parseColor("#555555"));
            autoBuyMoreText.setTextColor(Color.parseColor("#555555"));
        } else {
            autoBuyCheckTip.setTextColor(Color.parseColor("#66000000"));
            couponDetailTip.setTextColor(Color.parseColor("#66000000"));
            autoBuyMoreText.setTextColor(Color.parseColor("#66000000"));
        }

        // SingleClickListener takes index 0 for the buy-more row. One instance with index 1 is
        // shared by the coupon tip and its arrow, so both targets behave the same.
        buyMoreContainer.setOnClickListener(new SingleClickListener(this, 0));
        autoBuyCallback = new AutoBuyCallbackImpl(this);
        autoBuyContainer.setOnClickListener(new CellClickListener(this));
        SingleClickListener singleClickListener = new SingleClickListener(this, 1);
        couponDetailTip.setOnClickListener(singleClickListener);
        couponDetailArrow.setOnClickListener(singleClickListener);
    }

    /**
     * The two visibility values are always opposite: true shows only the login text, and false
     * shows only the price and auto-buy rows. The description and button text change with them.
     */
    public void updateLoginState(boolean isLogout) {
        String text;
        if (isLogout) {
            singleDescView.setText("精品章节，需登录百度帐号继续听书");
            text = "立即登录";
        } else {
            singleDescView.setText("本章为付费章节，需要购买后才可朗读");
            text = "购买本章";
        }
        int priceDesVisible = isLogout ? GONE : VISIBLE;
        int loginDesVisible = isLogout ? VISIBLE : GONE;
        singlePriceContainer.setVisibility(priceDesVisible);
        autoBuyContainer.setVisibility(priceDesVisible);
        loginView.setVisibility(loginDesVisible);
        totalPayView.setText(text);
    }

    /**
     * The flags are set on every call before show, so a reused dialog always reflects the latest
     * arguments. It is shown in BuyMode.HALFBUY with the current payDetail.
     */
    public final void showBuyDialog(boolean isOnlyAutoBuy, String buyWay) {
        if (buyDialog == null) {
            buyDialog = new PayCallback(getContext(), (ViewGroup) dialogParent, autoBuyCallback);
        }
        buyDialog.onlyAutoBuy = isOnlyAutoBuy;
        buyDialog.buyWay = buyWay;
        buyDialog.show(BuyMode.HALFBUY, payDetail);
    }

    private void setAutobuyUpdateFlag(String f) {
    }

    public final void updateCheckIconTheme() {
        // ensureInstance runs before sInstance is read. The value returned for "getReaderTheme"
        // must be a non-null String, or the cast or equalsIgnoreCase throws.
        BrowserManager.ensureInstance(getContext());
        String currentTheme = (String) BrowserManager.sInstance.invoke("getReaderTheme");
        // The comparison ignores case, so "DefaultDark" also picks the night drawables.
        if (currentTheme.equalsIgnoreCase("defaultDark")) {
            autoBuyCheckIcon.setBackgroundResource(autoBuySelected ?
                    R.drawable.novel_pay_preview_auto_buy_selected_night : R.drawable.novel_pay_preview_auto_buy_unselected_night);
        } else if (currentTheme.equalsIgnoreCase("simple")
                || currentTheme.equalsIgnoreCase("gray")
                || currentTheme.equalsIgnoreCase("parchment")
                || currentTheme.equalsIgnoreCase("darkyellow")
                || currentTheme.equalsIgnoreCase("eye_friendly")
                || currentTheme.equalsIgnoreCase("memory")) {
            autoBuyCheckIcon.setBackgroundResource(autoBuySelected ?
                    R.drawable.novel_pay_preview_auto_buy_selected : R.drawable.novel_pay_preview_auto_buy_unselected);
        }
    }

    /**
     * With payDetail null, the text stays as it is. When payStatus is 1, a buyType of "chapter"
     * shows the single-chapter text, "all" shows the whole-book text, and any other buyType leaves
     * the text unchanged. Any payStatus other than 1 shows the recharge single-chapter text.
     */
    public final void updateTotalPayText() {
        if (payDetail == null) {
            return;
        }
        String buyIntent = payDetail.buyType;
        TextView text;
        if (payDetail.payStatus == 1) {
            if (TextUtils.equals("chapter", buyIntent)) {
                text = totalPayView;
                text.setText(getContext().getString(R.string.novel_pay_preview_total_pay_siglechapter));
            } else if (TextUtils.equals("all", buyIntent)) {
                text = totalPayView;
                text.setText(getContext().getString(R.string.novel_pay_preview_total_pay_wholebook));
            } else if (TextUtils.equals("all", buyIntent)) {
                text = totalPayView;
                text.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_wholebook));
            } else if (TextUtils.equals("chapter", buyIntent)) {
                text = totalPayView;
                text.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
            }
        } else {
            text = totalPayView;
            text.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
        }
    }

    /**
     * This only stores the listener in buyMoreListener; no view is given it here.
     */
    public void setOnBuyMoreListener(View.OnClickListener l) {
        this.buyMoreListener = l;
    }
}
