/*
 * Drives a chapter-bundle purchase panel of up to five option rows, all inflated from one layout,
 * and keeps row visibility, highlight, price, bean balance and coupon hint in step with a
 * PreviewData model. bindData stores the model, shows one row per option plus one extra row, fills
 * titles, tags and price badges, records statistics, and then hands off to updateChapterSelection.
 * That method resets every row, highlights the chosen one and either shows that option's balance
 * text or turns the extra row into a custom-count input through showInputForChapter. Selection
 * state lives in public fields that the helper listeners built in the constructor receive along
 * with this view. updateChapterSelection does nothing until bindData has supplied a non-empty
 * chapter list.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import paychapter.ChapterSelector;
import paychapter.PayCallback;

import paytag.ImageLoadedAction;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import paydata.BalanceInfo;
import paydata.CouponInfo;
import paydata.PreviewData;
import paydata.SourceInfo;

import payview.ChapterSelectorImpl;
import payview.CouponClickListener;
import payview.ImageLoadedRunnable;
import payview.ImageLoadedTask;

import textutils.NumberTextUtils;

import paywatcher.InputWatcher;

import statistics.StatisticsManager;

import inpututils.ClickDebounceUtils;

import nightmode.NightMode;

import detail.DetailInfo;

import payclick.CellClickListener;

import backclick.BackClickHandler;

import resutils.ResourceUtil;

import stringformat.StringFormatter;

import ttsplay.TtsPlayManager;

public class PayMultiView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Model set by bindData; its chapters list decides how many rows are shown and which index
     * counts as the custom row.
     */
    public PreviewData chapterData;
    public DetailInfo detailInfo;
    /**
     * Option chosen in a preset row; updateChapterSelection sets it to null whenever the
     * custom-count row is chosen.
     */
    public PreviewData.ChapterItem selectedChapter;
    /**
     * Fallback source for coupon and needed-bean lookups when no preset option is selected; this
     * class only reads it.
     */
    public SourceInfo selectedSource;
    /**
     * Built in the constructor together with chapterSelectorCallback, so both fields start out
     * pointing at the same ChapterSelectorImpl.
     */
    public ChapterSelector chapterSelector;
    /**
     * Row index last chosen; -1 means nothing has been selected yet, which makes bindData start on
     * row 0.
     */
    public int selectedChapterIndex = -1;
    /**
     * Custom chapter count to restore on rebind; bindData only uses it when it is at least 0 and
     * below the model's maxCount.
     */
    public int maxChapterIndex = -1;
    /**
     * Count handed to the chapter selector; it is reset to 0 whenever a preset option is selected
     * and set to maxChapterIndex when a custom count is restored.
     */
    public int pendingIndex;
    public View.OnClickListener backClickListener;
    public ChapterSelector chapterSelectorCallback;
    public PayCallback payCallback;
    public BalanceInfo.Callback balanceCallback;

    // 章节item
    public View cell0Row;
    /**
     * Each row group below holds the same set of views: a row, a plain title, a tag label, a
     * custom-count bar (left text, number input, right text), a VIP hint and a price-badge
     * container with text and icon.
     */
    public View cell0TextContainer;
    public TextView cell0Text;
    public TextView cell0VipText;
    public View cell0SelfBar;
    public TextView cell0SelfLeft;
    public TextView cell0SelfRight;
    public TextView cell0VipSelfText;
    public EditText cell0SelfInput;
    public TextView cell0TagText;
    public NovelContainerImageView cell0TagIcon;
    public View cell0TagContainer;

    /**
     * Row 1 views; this row, like rows 2 to 4, can switch into custom-input mode when the option
     * list has exactly its index as size.
     */
    public View cell1Row;
    public View cell1TextContainer;
    public TextView cell1Text;
    public TextView cell1VipText;
    public View cell1SelfBar;
    public TextView cell1SelfLeft;
    public TextView cell1SelfRight;
    public TextView cell1VipSelfText;
    public EditText cell1SelfInput;
    public TextView cell1TagText;
    public NovelContainerImageView cell1TagIcon;
    public View cell1TagContainer;

    /**
     * Row 2 views; the row is shown from an option count of 2 upward and holds the custom input
     * when there are exactly 2 options.
     */
    public View cell2Row;
    public View cell2TextContainer;
    public TextView cell2Text;
    public TextView cell2VipText;
    public View cell2SelfBar;
    public TextView cell2SelfLeft;
    public TextView cell2SelfRight;
    public TextView cell2VipSelfText;
    public EditText cell2SelfInput;
    public TextView cell2TagText;
    public NovelContainerImageView cell2TagIcon;
    public View cell2TagContainer;

    /**
     * Row 3 views; the row is shown from an option count of 3 upward and becomes the custom-input
     * row when there are exactly 3 options.
     */
    public View cell3Row;
    public View cell3TextContainer;
    public TextView cell3Text;
    public TextView cell3VipText;
    public View cell3SelfBar;
    public TextView cell3SelfLeft;
    public TextView cell3SelfRight;
    public TextView cell3VipSelfText;
    public EditText cell3SelfInput;
    public TextView cell3TagText;
    public NovelContainerImageView cell3TagIcon;
    public View cell3TagContainer;

    /**
     * Row 4 views; the row is visible only with 4 options, where it is the custom-input row, and
     * its tag container is hidden whenever a lower index is selected.
     */
    public View cell4Row;
    public View cell4TextContainer;
    public TextView cell4Text;
    public TextView cell4VipText;
    public View cell4SelfBar;
    public TextView cell4SelfLeft;
    public TextView cell4SelfRight;
    public TextView cell4VipSelfText;
    public EditText cell4SelfInput;
    public TextView cell4TagText;
    public NovelContainerImageView cell4TagIcon;
    public View cell4TagContainer;

    public TextView totalPriceText;
    /**
     * The constructor does not look this button up, so every use in this class first checks it for
     * null.
     */
    public Button submitButton;
    public LinearLayout beanAreaLayout;
    public TextView selfTotalText;
    public TextView selfChargeText;
    public TextView couponTipText;
    public ImageView couponArrowIcon;
    public LoadingView loadingView;
    /**
     * Tag container of the row currently in custom-input mode, recorded by showInputForChapter so
     * that hideTagContainer can hide it without knowing the row index.
     */
    public View inputCellView;
    /**
     * Tag text and icon of the same custom-input row, recorded together with inputCellView.
     */
    public TextView tagTextView;
    public NovelContainerImageView tagIconView;
    /**
     * Watcher shared by all custom inputs; it is attached only to the active custom row and
     * detached when updateChapterSelection resets the rows.
     */
    public TextWatcher inputWatcher;
    /**
     * Single click listener shared by all five rows; it receives the tapped row view as its
     * argument.
     */
    public View.OnClickListener cellClickListener;
    public View bottomDivider;
    public long updateTime;

    public PayMultiView(Context context) {
        this(context, null);
    }

    public PayMultiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout with this view as parent, looks up every row's child views by id, and
     * wires the shared helpers, each built with a reference to this view.
     */
    public PayMultiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context)
                .inflate(R.layout.novel_pay_view_multi_layout, this);

        cell0Row = findViewById(R.id.rl_buy_muti_chapter_cell_0);
        cell0TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_0_text_container);
        cell0Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        cell0VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_text);
        cell0SelfBar = findViewById(R.id.ll_buy_muti_chapters_cell_0);
        cell0SelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_0_self_left);
        cell0SelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_0_self_right);
        cell0VipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_self_text);
        cell0SelfInput = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_0_self_center);
        cell0TagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_0_tag_text);
        cell0TagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_icon);
        cell0TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_contanier);

        cell1Row = findViewById(R.id.rl_buy_muti_chapter_cell_1);
        cell1TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_1_text_container);
        cell1Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_1_text);
        cell1VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_text);
        cell1SelfBar = findViewById(R.id.ll_buy_muti_chapters_cell_1);
        cell1SelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_1_self_left);
        cell1SelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_1_self_right);
        cell1VipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_self_text);
        cell1SelfInput = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_1_self_center);
        cell1TagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_1_tag_text);
        cell1TagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_icon);
        cell1TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_contanier);

        cell2Row = findViewById(R.id.rl_buy_muti_chapter_cell_2);
        cell2TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_2_text_container);
        cell2Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_2_text);
        cell2VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_text);
        cell2SelfBar = findViewById(R.id.ll_buy_muti_chapters_cell_2);
        cell2SelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_2_self_left);
        cell2SelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_2_self_right);
        cell2VipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_self_text);
        cell2SelfInput = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_2_self_center);
        cell2TagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_2_tag_text);
        cell2TagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_icon);
        cell2TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_contanier);

        cell3Row = findViewById(R.id.rl_buy_muti_chapter_cell_3);
        cell3TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_3_text_container);
        cell3Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_3_text);
        cell3VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_text);
        cell3SelfBar = findViewById(R.id.ll_buy_muti_chapters_cell_3);
        cell3SelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_3_self_left);
        cell3SelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_3_self_right);
        cell3VipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_self_text);
        cell3SelfInput = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_3_self_center);
        cell3TagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_3_tag_text);
        cell3TagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_icon);
        cell3TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_contanier);

        cell4Row = findViewById(R.id.rl_buy_muti_chapter_cell_4);
        cell4TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_4_text_container);
        cell4Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_4_text);
        cell4VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_text);
        cell4SelfBar = findViewById(R.id.ll_buy_muti_chapters_cell_4);
        cell4SelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_4_self_left);
        cell4SelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_4_self_right);
        cell4VipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_self_text);
        cell4SelfInput = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_4_self_center);
        cell4TagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_4_tag_text);
        cell4TagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_icon);
        cell4TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_contanier);

        totalPriceText = (TextView) findViewById(R.id.tv_buy_mutichapters_total_price);
        selfTotalText = (TextView) findViewById(R.id.tv_buy_mutichapters_self_total);
        selfChargeText = (TextView) findViewById(R.id.tv_buy_mutichapters_self_charge);
        beanAreaLayout = (LinearLayout) findViewById(R.id.ll_buy_mutichapters_self_bean_area);
        couponTipText = (TextView) findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        couponArrowIcon = (ImageView) findViewById(R.id.iv_pay_preview_coupon_detail_arrow);

        // Both selector fields get the same instance, so calls made through
        // chapterSelectorCallback reach the ChapterSelectorImpl created here.
        this.chapterSelectorCallback = this.chapterSelector = new ChapterSelectorImpl(this);
        this.inputWatcher = new InputWatcher(this);
        this.cellClickListener = new CellClickListener(this);
        // Every row uses the same listener; rows hidden by bindData stay attached but cannot be
        // tapped while INVISIBLE.
        this.cell0Row.setOnClickListener(this.cellClickListener);
        this.cell1Row.setOnClickListener(this.cellClickListener);
        this.cell2Row.setOnClickListener(this.cellClickListener);
        this.cell3Row.setOnClickListener(this.cellClickListener);
        this.cell4Row.setOnClickListener(this.cellClickListener);

        // The coupon tip text and its arrow share one listener, so tapping either starts the same
        // action.
        View.OnClickListener couponClickListener = new CouponClickListener(this);
        couponTipText.setOnClickListener(couponClickListener);
        couponArrowIcon.setOnClickListener(couponClickListener);
    }

    private void setAutobuyUpdateFlag(String updateFlag) {
    }

    // Accessors for the listeners and callbacks bound to this view.
    public static void applyAutobuyUpdateFlag(PayMultiView view, String updateFlag) {
        // Static forwarders like this one let helpers outside the class reach the private setters
        // below without changing their visibility.
        view.setAutobuyUpdateFlag(updateFlag);
    }

    public static void applyPriceText(PayMultiView view, int price) {
        // Formats an integer total into the price line through the private setter.
        view.setPriceText(price);
    }

    public static void applyPriceText(PayMultiView view, String price) {
        // Formats a text total such as "--" into the price line, which is how a not-yet-known
        // custom total is shown.
        view.setPriceText(price);
    }

    public static void applyMaxChapters(PayMultiView view, int maxChapter) {
        // Fills the visible custom-count inputs with a chapter count through the private
        // setMaxChapters.
        view.setMaxChapters(maxChapter);
    }

    /**
     * Turns row index 1 to 4 into custom-count input mode: hides the plain title, shows the self
     * bar, records that row's tag views, attaches the watcher, focuses the input and raises the
     * keyboard. Index 0 and out-of-range values fall through to default and only update
     * selectedChapterIndex. The index passed is the option count, so row 0 never hosts the input.
     */
    public final void showInputForChapter(int index, String defValue) {
        // 选自定义章节数区域变为输入框
        switch (index) {
            case 1:
                if (this.cell1Row != null) {
                    if (this.cell1Text != null) {
                        this.cell1Text.setVisibility(View.GONE);
                    }
                    if (this.cell1SelfBar != null) {
                        this.cell1SelfBar.setVisibility(View.VISIBLE);
                        // Records this row's tag views so hideTagContainer and later code act on
                        // the row now in input mode.
                        this.inputCellView = this.cell1TagContainer;
                        this.tagTextView = this.cell1TagText;
                        this.tagIconView = this.cell1TagIcon;
                        if (this.cell1SelfInput != null) {
                            // Removing before adding keeps exactly one registration of the watcher
                            // even when the same row is opened twice in a row.
                            this.cell1SelfInput.removeTextChangedListener(this.inputWatcher);
                            this.cell1SelfInput.addTextChangedListener(this.inputWatcher);
                            this.cell1SelfInput.setFocusable(true);
                            // An empty default leaves any digits already typed in place; bindData
                            // passes the restored custom count here, and updateChapterSelection
                            // passes an empty string.
                            if (!TextUtils.isEmpty(defValue)) {
                                this.cell1SelfInput.setText(defValue);
                            }
                            this.cell1SelfInput.requestFocus();
                            // The keyboard is requested after focus so it attaches to this input.
                            ClickDebounceUtils.showSoftInput(
                                    this.cell1SelfInput.getContext(), this.cell1SelfInput);
                        }
                    }
                }
                break;
            case 2:
                if (this.cell2Row != null) {
                    if (this.cell2Text != null) {
                        this.cell2Text.setVisibility(View.GONE);
                    }
                    if (this.cell2SelfBar != null) {
                        this.cell2SelfBar.setVisibility(View.VISIBLE);
                        this.inputCellView = this.cell2TagContainer;
                        this.tagTextView = this.cell2TagText;
                        this.tagIconView = this.cell2TagIcon;
                        // In this row the input is only set up when the plain title view was also
                        // found.
                        if (this.cell2SelfInput != null && this.cell2Text != null) {
                            this.cell2SelfInput.removeTextChangedListener(this.inputWatcher);
                            this.cell2SelfInput.addTextChangedListener(this.inputWatcher);
                            this.cell2SelfInput.setFocusable(true);
                            this.cell2SelfInput.requestFocus();
                            if (!TextUtils.isEmpty(defValue)) {
                                this.cell2SelfInput.setText(defValue);
                            }
                            ClickDebounceUtils.showSoftInput(
                                    this.cell2SelfInput.getContext(), this.cell2SelfInput);
                        }
                    }
                }
                break;
            case 3:
                if (this.cell3Row != null) {
                    if (this.cell3Text != null) {
                        this.cell3Text.setVisibility(View.GONE);
                    }
                    if (this.cell3SelfBar != null) {
                        this.cell3SelfBar.setVisibility(View.VISIBLE);
                        this.inputCellView = this.cell3TagContainer;
                        this.tagTextView = this.cell3TagText;
                        this.tagIconView = this.cell3TagIcon;
                        if (this.cell3SelfInput != null) {
                            this.cell3SelfInput.removeTextChangedListener(this.inputWatcher);
                            this.cell3SelfInput.addTextChangedListener(this.inputWatcher);
                            this.cell3SelfInput.setFocusable(true);
                            this.cell3SelfInput.requestFocus();
                            if (!TextUtils.isEmpty(defValue)) {
                                this.cell3SelfInput.setText(defValue);
                            }
                            ClickDebounceUtils.showSoftInput(
                                    this.cell3SelfInput.getContext(), this.cell3SelfInput);
                        }
                    }
                }
                break;
            case 4:
                if (this.cell4Row != null) {
                    if (this.cell4Text != null) {
                        this.cell4Text.setVisibility(View.GONE);
                    }
                    if (this.cell4SelfBar != null) {
                        this.cell4SelfBar.setVisibility(View.VISIBLE);
                        this.inputCellView = this.cell4TagContainer;
                        this.tagTextView = this.cell4TagText;
                        this.tagIconView = this.cell4TagIcon;
                        if (this.cell4SelfInput != null) {
                            this.cell4SelfInput.removeTextChangedListener(this.inputWatcher);
                            this.cell4SelfInput.addTextChangedListener(this.inputWatcher);
                            this.cell4SelfInput.setFocusable(true);
                            this.cell4SelfInput.requestFocus();
                            if (!TextUtils.isEmpty(defValue)) {
                                this.cell4SelfInput.setText(defValue);
                            }
                            ClickDebounceUtils.showSoftInput(
                                    this.cell4SelfInput.getContext(), this.cell4SelfInput);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Recorded for every index, including ones the switch ignores, so later calls treat that
        // index as the current selection.
        this.selectedChapterIndex = index;
    }

    /**
     * INVISIBLE rather than GONE keeps the tip's space in the layout, so rows below do not shift
     * when the coupon hint disappears.
     */
    public final void hideCouponTip() {
        if (this.couponTipText != null) {
            this.couponTipText.setVisibility(View.INVISIBLE);
        }
        if (this.couponArrowIcon != null) {
            this.couponArrowIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Entry point for new preview data; null data does nothing, and a null or empty chapter list
     * stores the model but changes no views.
     */
    public static void bindData(PayMultiView view, PreviewData previewData) {
        if (previewData != null) {
            view.chapterData = previewData;
            // Everything below needs at least one option; size is read once and reused by all the
            // loops that follow.
            if (view.chapterData.chapters != null && view.chapterData.chapters.size() > 0) {
                int size = view.chapterData.chapters.size();
                // Shows size + 1 rows: one per option plus the custom-count row, all reset to
                // plain-title mode. For example size 2 shows rows 0 to 2 and makes rows 3 and 4
                // INVISIBLE. A size above 4 matches no case and leaves row visibility as it was.
                switch (size) {
                    case 1:
                        if (view.cell0Row != null) {
                            view.cell0Row.setVisibility(View.VISIBLE);
                            if (view.cell0Text != null) {
                                view.cell0Text.setVisibility(View.VISIBLE);
                            }
                            if (view.cell0TextContainer != null) {
                                view.cell0TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (view.cell0SelfBar != null) {
                                view.cell0SelfBar.setVisibility(View.GONE);
                            }
                        }
                        if (view.cell1Row != null) {
                            view.cell1Row.setVisibility(View.VISIBLE);
                            if (view.cell1Text != null) {
                                view.cell1Text.setVisibility(View.VISIBLE);
                            }
                            if (view.cell1TextContainer != null) {
                                view.cell1TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (view.cell1SelfBar != null) {
                                view.cell1SelfBar.setVisibility(View.GONE);
                            }
                        }
                        if (view.cell2Row != null) {
                            view.cell2Row.setVisibility(View.INVISIBLE);
                        }
                        if (view.cell3Row != null) {
                            view.cell3Row.setVisibility(View.INVISIBLE);
                        }
                        if (view.cell4Row != null) {
                            view.cell4Row.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        if (view.cell0Row != null) {
                            view.cell0Row.setVisibility(View.VISIBLE);
                            if (view.cell0Text != null) {
                                view.cell0Text.setVisibility(View.VISIBLE);
                            }
                            if (view.cell0TextContainer != null) {
                                view.cell0TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (view.cell0SelfBar != null) {
                                view.cell0SelfBar.setVisibility(View.GONE);
                            }
                        }
                        if (view.cell1Row != null) {
                            view.cell1Row.setVisibility(View.VISIBLE);
                            if (view.cell1Text != null) {
                                view.cell1Text.setVisibility(View.VISIBLE);
                            }
                            if (view.cell1TextContainer != null) {
                                view.cell1TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (view.cell1SelfBar != null) {
                                view.cell1SelfBar.setVisibility(View.GONE);
                            }
                        }
                        if (view.cell2Row != null) {
                            view.cell2Row.setVisibility(View.VISIBLE);
                            if (view.cell2Text != null) {
                                view.cell2Text.setVisibility(View.VISIBLE);
                            }
                            if (view.cell2TextContainer != null) {
                                view.cell2TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (view.cell2SelfBar != null) {
                                view.cell2SelfBar.setVisibility(View.GONE);
                            }
                        }
                        if (view.cell3Row != null) {
                            view.cell3Row.setVisibility(View.INVISIBLE);
                        }
                        if (view.cell4Row != null) {
                            view.cell4Row.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 3:
                        if (view.cell0Row != null) {
                            view.cell0Row.setVisibility(View.VISIBLE);
                            if (view.cell0Text != null) {
                                view.cell0Text.setVisibility(View.VISIBLE);
                            }
                            if (view.cell0TextContainer != null) {
                                view.cell0TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (view.cell0SelfBar != null) {
                                view.cell0SelfBar.setVisibility(View.GONE);
                            }
                        }
                        if (view.cell1Row != null) {
                            view.cell1Row.setVisibility(View.VISIBLE);
                            if (view.cell1Text != null) {
                                view.cell1Text.setVisibility(View.VISIBLE);
                            }
                            if (view.cell1TextContainer != null) {
                                view.cell1TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (view.cell1SelfBar != null) {
                                view.cell1SelfBar.setVisibility(View.GONE);
                            }
                        }
                        if (view.cell2Row != null) {
                            view.cell2Row.setVisibility(View.VISIBLE);
                            if (view.cell2Text != null) {
                                view.cell2Text.setVisibility(View.VISIBLE);
                            }
                            if (view.cell2TextContainer != null) {
                                view.cell2TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (view.cell2SelfBar != null) {
                                view.cell2SelfBar.setVisibility(View.GONE);
                            }
                        }
                        if (view.cell3Row != null) {
                            view.cell3Row.setVisibility(View.VISIBLE);
                            if (view.cell3Text != null) {
                                view.cell3Text.setVisibility(View.VISIBLE);
                            }
                            if (view.cell3TextContainer != null) {
                                view.cell3TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (view.cell3SelfBar != null) {
                                view.cell3SelfBar.setVisibility(View.GONE);
                            }
                        }
                        if (view.cell4Row != null) {
                            view.cell4Row.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 4:
                        if (view.cell0Row != null) {
                            view.cell0Row.setVisibility(View.VISIBLE);
                            if (view.cell0Text != null) {
                                view.cell0Text.setVisibility(View.VISIBLE);
                            }
                            if (view.cell0TextContainer != null) {
                                view.cell0TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (view.cell0SelfBar != null) {
                                view.cell0SelfBar.setVisibility(View.GONE);
                            }
                        }
                        if (view.cell1Row != null) {
                            view.cell1Row.setVisibility(View.VISIBLE);
                            if (view.cell1Text != null) {
                                view.cell1Text.setVisibility(View.VISIBLE);
                            }
                            if (view.cell1TextContainer != null) {
                                view.cell1TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (view.cell1SelfBar != null) {
                                view.cell1SelfBar.setVisibility(View.GONE);
                            }
                        }
                        if (view.cell2Row != null) {
                            view.cell2Row.setVisibility(View.VISIBLE);
                            if (view.cell2Text != null) {
                                view.cell2Text.setVisibility(View.VISIBLE);
                            }
                            if (view.cell2TextContainer != null) {
                                view.cell2TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (view.cell2SelfBar != null) {
                                view.cell2SelfBar.setVisibility(View.GONE);
                            }
                        }
                        if (view.cell3Row != null) {
                            view.cell3Row.setVisibility(View.VISIBLE);
                            if (view.cell3Text != null) {
                                view.cell3Text.setVisibility(View.VISIBLE);
                            }
                            if (view.cell3TextContainer != null) {
                                view.cell3TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (view.cell3SelfBar != null) {
                                view.cell3SelfBar.setVisibility(View.GONE);
                            }
                        }
                        if (view.cell4Row != null) {
                            view.cell4Row.setVisibility(View.VISIBLE);
                            if (view.cell4Text != null) {
                                view.cell4Text.setVisibility(View.VISIBLE);
                            }
                            if (view.cell4TextContainer != null) {
                                view.cell4TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (view.cell4SelfBar != null) {
                                view.cell4SelfBar.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // The VIP flag is read once and decides the suffix of every statistics key
                // recorded in this pass.
                boolean vip = TtsPlayManager.getInstance().isVip();
                StatisticsManager.getInstance().record(vip ? "userdefined_chapters_vip" : "userdefined_chapters");

                // Records one key per option. A count of 100 or less gives "<count>_chapters", for
                // example 20 gives "20_chapters"; a larger count leaves the base empty. For VIP
                // users the base is combined with "_vip" by NumberTextUtils.concat.
                for (int i = 0; i < size; ++i) {
                    PreviewData.ChapterItem chapterItem = view.chapterData.chapters.get(i);
                    if (chapterItem != null) {
                        String chapterType;
                        chapterType = "";
                        if (chapterItem.chapterCount <= 100) {
                            chapterType = chapterItem.chapterCount + "_chapters";
                        }
                        if (vip) {
                            chapterType = NumberTextUtils.concat(chapterType, "_vip");
                        }
                        StatisticsManager.getInstance().record(chapterType);
                    }
                    // Writes each option's title into its row and shows or hides the row's tag
                    // through bindTagText; only indexes 0 to 3 are handled.
                    if (chapterItem != null) {
                        switch (i) {
                            case 0:
                                if (view.cell0Text != null) {
                                    view.cell0Text.setText(chapterItem.title);
                                }
                                view.bindTagText(view.cell0VipText, chapterItem);
                                break;
                            case 1:
                                if (view.cell1Text != null) {
                                    view.cell1Text.setText(chapterItem.title);
                                }
                                view.bindTagText(view.cell1VipText, chapterItem);
                                break;
                            case 2:
                                if (view.cell2Text != null) {
                                    view.cell2Text.setText(chapterItem.title);
                                }
                                view.bindTagText(view.cell2VipText, chapterItem);
                                break;
                            case 3:
                                if (view.cell3Text != null) {
                                    view.cell3Text.setText(chapterItem.title);
                                }
                                view.bindTagText(view.cell3VipText, chapterItem);
                                break;
                            default:
                                break;
                        }
                    }
                }

                // A price badge is shown only when the option has priceInfo and all five of its
                // strings (day and night colour, day and night image URL, text) are non-empty;
                // otherwise that row's badge container is left unchanged.
                for (int i = 0; i < size; ++i) {
                    boolean hasChapterPriceInfo = false;
                    PreviewData.ChapterItem chapterItem = view.chapterData.chapters.get(i);
                    if (chapterItem != null && chapterItem.priceInfo != null
                            && !TextUtils.isEmpty((CharSequence)chapterItem.priceInfo.dayColor)
                            && !TextUtils.isEmpty((CharSequence)chapterItem.priceInfo.text)
                            && !TextUtils.isEmpty((CharSequence)chapterItem.priceInfo.nightColor)
                            && !TextUtils.isEmpty((CharSequence)chapterItem.priceInfo.nightImageUrl)
                            && !TextUtils.isEmpty((CharSequence)chapterItem.priceInfo.dayImageUrl)) {
                        hasChapterPriceInfo = true;
                    }
                    if (hasChapterPriceInfo) {
                        switch (i) {
                            case 0:
                                view.cell0TagContainer.setVisibility(View.VISIBLE);
                                if (view.cell0TagText != null) {
                                    view.cell0TagText.setText(view.chapterData.chapters.get(i).priceInfo.text);
                                    // The badge colour comes from the night or day colour string
                                    // depending on the current night mode.
                                    view.cell0TagText
                                            .setTextColor(Color.parseColor(NightMode.isNightMode()
                                            ? (String) view.chapterData.chapters.get(i).priceInfo.nightColor
                                            : (String) view.chapterData.chapters.get(i).priceInfo.dayColor));
                                }
                                if (view.cell0TagIcon != null) {
                                    // The badge icon URL is chosen by night mode in the same way
                                    // as the colour.
                                    view.cell0TagIcon.setImageURI((NightMode.isNightMode()
                                            ? (String) view.chapterData.chapters.get(i).priceInfo.nightImageUrl
                                            : (String) view.chapterData.chapters.get(i).priceInfo.dayImageUrl));
                                    // The posted task runs on the UI thread after the icon view
                                    // has been handed its image URL, carrying this view and a
                                    // small integer argument.
                                    view.cell0TagIcon.post(new ImageLoadedRunnable(view, 0));
                                }
                                break;
                            case 1:
                                view.cell1TagContainer.setVisibility(View.VISIBLE);
                                if (view.cell1TagText != null) {
                                    view.cell1TagText.setText(view.chapterData.chapters.get(i).priceInfo.text);
                                    view.cell1TagText
                                            .setTextColor(Color.parseColor(NightMode.isNightMode()
                                                    ? (String) view.chapterData.chapters.get(i).priceInfo.nightColor
                                                    : (String) view.chapterData.chapters.get(i).priceInfo.dayColor));
                                }
                                if (view.cell1TagIcon != null) {
                                    view.cell1TagIcon.setImageURI((NightMode.isNightMode()
                                            ? (String) view.chapterData.chapters.get(i).priceInfo.nightImageUrl
                                            : (String) view.chapterData.chapters.get(i).priceInfo.dayImageUrl));
                                    view.cell1TagIcon.post(new ImageLoadedTask(view, 0));
                                }
                                break;
                            case 2:
                                view.cell2TagContainer.setVisibility(View.VISIBLE);
                                if (view.cell2TagText != null) {
                                    view.cell2TagText.setText(view.chapterData.chapters.get(i).priceInfo.text);
                                    view.cell2TagText
                                            .setTextColor(Color.parseColor(NightMode.isNightMode()
                                                    ? (String) view.chapterData.chapters.get(i).priceInfo.nightColor
                                                    : (String) view.chapterData.chapters.get(i).priceInfo.dayColor));
                                }
                                if (view.cell2TagIcon != null) {
                                    view.cell2TagIcon.setImageURI((NightMode.isNightMode()
                                            ? (String) view.chapterData.chapters.get(i).priceInfo.nightImageUrl
                                            : (String) view.chapterData.chapters.get(i).priceInfo.dayImageUrl));
                                    view.cell2TagIcon.post(new ImageLoadedAction(view));
                                }
                                break;
                            case 3:
                                view.cell3TagContainer.setVisibility(View.VISIBLE);
                                if (view.cell3TagText != null) {
                                    view.cell3TagText.setText(view.chapterData.chapters.get(i).priceInfo.text);
                                    view.cell3TagText
                                            .setTextColor(Color.parseColor(NightMode.isNightMode()
                                                    ? (String) view.chapterData.chapters.get(i).priceInfo.nightColor
                                                    : (String) view.chapterData.chapters.get(i).priceInfo.dayColor));
                                }
                                if (view.cell3TagIcon != null) {
                                    view.cell3TagIcon.setImageURI((NightMode.isNightMode()
                                            ? (String) view.chapterData.chapters.get(i).priceInfo.nightImageUrl
                                            : (String) view.chapterData.chapters.get(i).priceInfo.dayImageUrl));
                                    view.cell3TagIcon.post(new ImageLoadedRunnable(view, 1));
                                }
                                break;
                            case 4:
                                view.cell4TagContainer.setVisibility(View.VISIBLE);
                                if (view.cell4TagText != null) {
                                    view.cell4TagText.setText(view.chapterData.chapters.get(i).priceInfo.text);
                                    view.cell4TagText
                                            .setTextColor(Color.parseColor(NightMode.isNightMode()
                                                    ? (String) view.chapterData.chapters.get(i).priceInfo.nightColor
                                                    : (String) view.chapterData.chapters.get(i).priceInfo.dayColor));
                                }
                                if (view.cell4TagIcon != null) {
                                    view.cell4TagIcon.setImageURI((NightMode.isNightMode()
                                            ? (String) view.chapterData.chapters.get(i).priceInfo.nightImageUrl
                                            : (String) view.chapterData.chapters.get(i).priceInfo.dayImageUrl));
                                    view.cell4TagIcon.post(new ImageLoadedRunnable(view, 2));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Restores the previous choice on rebind. If a row was chosen before and the saved
                // custom count is in [0, maxCount), the price shows "--", that row's input is
                // prefilled and the selector is told the count. For example index 3, saved count
                // 25 and maxCount 50 prefill "25" and pass 25 on.
                int index = view.selectedChapterIndex;
                if (index >= 0) {
                    if (view.maxChapterIndex >= 0 && view.maxChapterIndex < previewData.maxCount) {
                        view.setPriceText("--");
                        view.showInputForChapter(index, String.valueOf(view.maxChapterIndex));

                        if (view.chapterSelectorCallback != null) {
                            // Assigns pendingIndex before the call, so the selector and this field
                            // agree on the restored count.
                            view.chapterSelectorCallback.selectChapter(view.pendingIndex = view.maxChapterIndex);
                        }
                    }
                } else {
                    // First bind: with no earlier choice, the first option is selected.
                    index = 0;
                }
                // The true argument lets updateChapterSelection record buy or charge statistics
                // for the preset option it lands on.
                view.updateChapterSelection(index, true);
                // The coupon hint follows the selected option's coupon; with the custom row chosen
                // selectedChapter is null, so selectedSource's coupon is used instead.
                CouponInfo couponInfo = null;
                if (view.selectedChapter != null) {
                    couponInfo = view.selectedChapter.coupon;
                } else if (view.selectedSource != null) {
                    couponInfo = view.selectedSource.coupon;
                }
                if (couponInfo != null) {
                    if (view.couponTipText != null) {
                        view.couponTipText.setVisibility(View.VISIBLE);
                    }
                    if (view.couponArrowIcon != null) {
                        view.couponArrowIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    view.hideCouponTip();
                }
            }
        }
    }

    /**
     * Writes the same hint into every VIP self-text view that is currently VISIBLE; null or empty
     * input clears them to an empty string.
     */
    public static void updateVipSelfText(PayMultiView view, String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        if (view.cell0VipSelfText != null && view.cell0VipSelfText.getVisibility() == View.VISIBLE) {
            view.cell0VipSelfText.setText(text);
        }
        if (view.cell1VipSelfText != null && view.cell1VipSelfText.getVisibility() == View.VISIBLE) {
            view.cell1VipSelfText.setText(text);
        }
        if (view.cell2VipSelfText != null && view.cell2VipSelfText.getVisibility() == View.VISIBLE) {
            view.cell2VipSelfText.setText(text);
        }
        if (view.cell3VipSelfText != null && view.cell3VipSelfText.getVisibility() == View.VISIBLE) {
            view.cell3VipSelfText.setText(text);
        }
        if (view.cell4VipSelfText != null && view.cell4VipSelfText.getVisibility() == View.VISIBLE) {
            view.cell4VipSelfText.setText(text);
        }
    }

    /**
     * Hides the tag container of whichever row showInputForChapter last opened; it does nothing
     * before any row has been opened.
     */
    public static void hideTagContainer(PayMultiView view) {
        if (view.inputCellView != null) {
            view.inputCellView.setVisibility(View.GONE);
        }
    }

    /**
     * Re-renders all rows for a new selection. It resets colours, backgrounds and input modes,
     * then either binds a preset option (index < size) or opens the custom-count row (index ≥
     * size). After that it updates the total and highlights the chosen row. The count flag only
     * controls the buy and charge statistics; the selection statistic is always recorded.
     */
    public final void updateChapterSelection(int index, boolean count) {
        // Without a bound, non-empty option list there is nothing to select, so no view is
        // touched.
        if (this.chapterData == null || this.chapterData.chapters == null) {
            return;
        }
        int size = this.chapterData.chapters.size();
        if (size == 0) {
            return;
        }
        // Night mode is read once here for the unselected styling; the highlight switch further
        // down reads it again per case.
        boolean isNight = NightMode.isNightMode();
        // Resets every row's text views to the unselected colours before the chosen row is
        // highlighted.
        this.selfTotalText.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.totalPriceText.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell0Text.setTextColor(ResourceUtil.getColor(R.color.GC1));
        if (this.cell0VipText != null) {
            this.cell0VipText.setTextColor(ResourceUtil.getColor(R.color.GC3));
        }
        this.cell1Text.setTextColor(ResourceUtil.getColor(R.color.GC1));
        if (this.cell1VipText != null) {
            this.cell1VipText.setTextColor(ResourceUtil.getColor(R.color.GC3));
        }
        this.cell2Text.setTextColor(ResourceUtil.getColor(R.color.GC1));
        if (this.cell2VipText != null) {
            this.cell2VipText.setTextColor(ResourceUtil.getColor(R.color.GC3));
        }
        this.cell3Text.setTextColor(ResourceUtil.getColor(R.color.GC1));
        if (this.cell3VipText != null) {
            this.cell3VipText.setTextColor(ResourceUtil.getColor(R.color.GC3));
        }
        this.cell4Text.setTextColor(ResourceUtil.getColor(R.color.GC1));
        if (this.cell4VipText != null) {
            this.cell4VipText.setTextColor(ResourceUtil.getColor(R.color.GC3));
        }
        this.cell0SelfLeft.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell0SelfRight.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell0SelfInput.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell1SelfLeft.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell1SelfRight.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell1SelfInput.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell2SelfLeft.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell2SelfRight.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell2SelfInput.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell3SelfLeft.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell3SelfRight.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell3SelfInput.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell4SelfLeft.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell4SelfRight.setTextColor(ResourceUtil.getColor(R.color.GC1));
        this.cell4SelfInput.setTextColor(ResourceUtil.getColor(R.color.GC1));
        // Applies the unselected theme to the coupon hint, submit button, arrow icon, charge text
        // and all five row backgrounds.
        if (isNight) {
            this.couponTipText.setTextColor(Color.parseColor(""));

            if (this.submitButton != null) {
                this.submitButton.setTextColor(Color.parseColor(""));
                this.submitButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            }
            this.couponArrowIcon.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night));
            this.selfChargeText.setTextColor(Color.parseColor(""));
            this.cell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            this.cell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            this.cell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            this.cell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            this.cell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
        } else {
            this.couponTipText.setTextColor(Color.parseColor(""));

            if (this.submitButton != null) {
                this.submitButton.setTextColor(Color.parseColor(""));
                this.submitButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            }
            this.couponArrowIcon.setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
            this.selfChargeText.setTextColor(Color.parseColor(""));
            this.cell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            this.cell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            this.cell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            this.cell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            this.cell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
        }

        // VIP self texts of every row get the same colour, whichever row ends up selected.
        if (this.cell0VipSelfText != null) {
            this.cell0VipSelfText.setTextColor(ResourceUtil.getColor(R.color.GC4));
        }
        if (this.cell1VipSelfText != null) {
            this.cell1VipSelfText.setTextColor(ResourceUtil.getColor(R.color.GC4));
        }
        if (this.cell2VipSelfText != null) {
            this.cell2VipSelfText.setTextColor(ResourceUtil.getColor(R.color.GC4));
        }
        if (this.cell3VipSelfText != null) {
            this.cell3VipSelfText.setTextColor(ResourceUtil.getColor(R.color.GC4));
        }
        if (this.cell4VipSelfText != null) {
            this.cell4VipSelfText.setTextColor(ResourceUtil.getColor(R.color.GC4));
        }
        // i runs from 2 to 5 and maps to rows 1 to 4: each row goes back to plain-title mode and
        // its input drops the watcher. Row 0 is skipped because it never hosts the input.
        for (int i = 2; i < 6; ++i) {
            switch (i) {
                case 2:
                    if (this.cell1Row != null) {
                        if (this.cell1Text != null) {
                            this.cell1Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1TextContainer != null) {
                            this.cell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1SelfBar != null) {
                            this.cell1SelfBar.setVisibility(View.GONE);
                            if (this.cell1SelfInput != null) {
                                this.cell1SelfInput.removeTextChangedListener(this.inputWatcher);
                            }
                        }
                    }
                    break;
                case 3:
                    if (this.cell2Row != null) {
                        if (this.cell2Text != null) {
                            this.cell2Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell2TextContainer != null) {
                            this.cell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell2SelfBar != null) {
                            this.cell2SelfBar.setVisibility(View.GONE);
                            if (this.cell2SelfInput != null) {
                                this.cell2SelfInput.removeTextChangedListener(this.inputWatcher);
                            }
                        }
                    }
                    break;
                case 4:
                    if (this.cell3Row != null) {
                        if (this.cell3Text != null) {
                            this.cell3Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell3TextContainer != null) {
                            this.cell3TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell3SelfBar != null) {
                            this.cell3SelfBar.setVisibility(View.GONE);
                            if (this.cell3SelfInput != null) {
                                this.cell3SelfInput.removeTextChangedListener(this.inputWatcher);
                            }
                        }
                    }
                    break;
                case 5:
                    if (this.cell4Row != null) {
                        if (this.cell4Text != null) {
                            this.cell4Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell4TextContainer != null) {
                            this.cell4TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell4SelfBar != null) {
                            this.cell4SelfBar.setVisibility(View.GONE);
                            if (this.cell4SelfInput != null) {
                                this.cell4SelfInput.removeTextChangedListener(this.inputWatcher);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Cleared first so that the custom-row path leaves it null, which later falls back to the
        // self-count title and selectedSource.
        this.selectedChapter = null;
        boolean vip = TtsPlayManager.getInstance().isVip();
        // Preset option branch: index names an existing option.
        if (index < size) {
            // Within this branch the custom row sits at position size, so its input loses focus;
            // for example size 3 clears focus from row 3's input.
            if (index != this.chapterData.chapters.size()) {
                if (size != 1) {
                    if (size != 2) {
                        if (size != 3) {
                            if (size == 4 && this.cell4SelfInput != null) {
                                this.cell4SelfInput.clearFocus();
                            }
                        } else if (this.cell3SelfInput != null) {
                            this.cell3SelfInput.clearFocus();
                        }
                    } else if (this.cell2SelfInput != null) {
                        this.cell2SelfInput.clearFocus();
                    }
                } else if (this.cell1SelfInput != null) {
                    this.cell1SelfInput.clearFocus();
                }
            }
            // Choosing a preset option discards any pending custom count and allows submitting.
            this.pendingIndex = 0;
            if (this.submitButton != null) {
                this.submitButton.setEnabled(true);
            }
            this.selectedChapter = this.chapterData.chapters.get(index);
            // Type 1 options show the affordable-balance text with the current balance and hide
            // the recharge line. Any other type shows the balance plus the recharge amount and
            // switches the button to the charge-and-buy label.
            if (this.selectedChapter.type == 1) {
                if (this.beanAreaLayout != null) {
                    this.beanAreaLayout.setVisibility(View.VISIBLE);
                    if (this.selfTotalText != null) {
                        this.selfTotalText.setVisibility(View.VISIBLE);
                        // The balance is turned into text by string concatenation before
                        // String.format fills it into the resource template.
                        String txt = String.format(this.getContext()
                                .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable), this.chapterData.balance + "");
                        if (this.selfTotalText != null) {
                            this.selfTotalText.setText(txt);
                        }
                        if (this.selfChargeText != null) {
                            this.selfChargeText.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                if (this.submitButton != null) {
                    this.submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
                    // Statistics for the buy path are only recorded when the caller asked for
                    // counting.
                    if (count) {
                        StatisticsManager.getInstance().record(
                                vip ? "buy_chapters_vip" : "buy_chapters");
                    }
                }
            } else {
                if (this.beanAreaLayout != null) {
                    this.beanAreaLayout.setVisibility(View.VISIBLE);
                }
                if (this.selfTotalText != null) {
                    String txt = String.format(this.getContext()
                            .getString(R.string.novel_pay_preview_muti_chapter_self_total_bean), this.chapterData.balance + "");
                    if (this.selfTotalText != null) {
                        this.selfTotalText.setText(txt);

                    }
                    // The recharge line shows this option's rechargeBeans, for example 300 fills
                    // 300 into the recharge template.
                    txt = String.format(this.getContext()
                            .getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean), this.selectedChapter.rechargeBeans + "");
                    if (this.selfChargeText != null) {
                        this.selfChargeText.setVisibility(View.VISIBLE);
                        this.selfChargeText.setText(txt);
                    }
                }
                if (this.submitButton != null) {
                    this.submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_chargesubmit);
                    // Charge-path statistic, also only recorded when count is true.
                    if (count) {
                        StatisticsManager.getInstance().record(
                                vip ? "charge_buy_vip" : "charge_buy");
                    }
                }
            }

            // Records the selection. A count of 100 or less gives "<count>_chapters", while a
            // larger one gives "left_chapters"; for example 150 chapters gives "left_chapters".
            // VIP users also get the "_vip" suffix.
            String chapterType = this.selectedChapter.chapterCount <= 100
                    ? (this.selectedChapter.chapterCount + "_chapters") : "left_chapters";
            chapterType = vip ? NumberTextUtils.concat(chapterType, "_vip") : chapterType;
            StatisticsManager.getInstance().recordSelection(chapterType);
        } else {
            // Custom-count branch: opens the input in row index, hides the coupon hint and
            // disables submit until the watcher has a usable count.
            this.showInputForChapter(index, "");
            this.hideCouponTip();
            if (this.submitButton != null) {
                this.submitButton.setEnabled(false);
            }
            StatisticsManager.getInstance().recordSelection(vip ? "userdefined_chapters_vip" : "userdefined_chapters");
        }
        // Refreshes the total line from chapterData.totalPayCount and makes the submit button
        // visible.
        this.setNeedPay(this.selectedChapter);
        // Highlights the chosen row with the selected background and colours. Its title shows the
        // option's title, or the self-count label when the custom row is chosen.
        switch (index) {
            case 0:
                if (NightMode.isNightMode()) {
                    if (this.cell0Row != null) {
                        this.cell0Row.setBackgroundResource(R.drawable
                                .novel_pay_preview_buy_muti_chapters_itembg_selected_night);
                    }
                    if (this.cell0Text != null) {
                        this.cell0Text.setTextColor(Color.parseColor((String)""));
                        // selectedChapter is null for the custom row, so the title falls back to
                        // the self-count label.
                        this.cell0Text.setText(this.selectedChapter != null
                                ? (this.selectedChapter.title + "")
                                : this.getContext()
                                .getResources()
                                .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                    }
                    if (this.cell0SelfLeft != null) {
                        this.cell0SelfLeft.setTextColor(Color.parseColor((String)""));
                    }
                    if (this.cell0SelfInput != null) {
                        // Focuses the row's input. Non-empty text is written back and the cursor
                        // is moved to its end; empty text gets the cursor at position 0.
                        this.cell0SelfInput.setFocusable(true);
                        this.cell0SelfInput.requestFocus();
                        this.cell0SelfInput.setTextColor(Color.parseColor((String)""));
                        if (!TextUtils.isEmpty(this.cell0SelfInput.getText())) {
                            this.cell0SelfInput.setText(this.cell0SelfInput.getText());
                            NumberTextUtils.moveCursorToEnd(this.cell0SelfInput);
                        } else {
                            this.cell0SelfInput.setSelection(0);
                        }
                    }
                    if (this.cell0SelfRight != null) {
                        this.cell0SelfRight.setTextColor(Color.parseColor((String)""));
                    }
                } else {
                    if (this.cell0Row != null) {
                        this.cell0Row.setBackgroundResource(R.drawable
                                .novel_pay_preview_buy_muti_chapters_itembg_selected);
                    }
                    if (this.cell0Text != null) {
                        this.cell0Text.setTextColor(Color.parseColor((String)""));
                        this.cell0Text.setText(this.selectedChapter != null
                                ? (this.selectedChapter.title + "")
                                : this.getContext()
                                .getResources()
                                .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                    }
                    if (this.cell0SelfLeft != null) {
                        this.cell0SelfLeft.setTextColor(Color.parseColor((String)""));
                    }
                    if (this.cell0SelfInput != null) {
                        this.cell0SelfInput.setFocusable(true);
                        this.cell0SelfInput.requestFocus();
                        this.cell0SelfInput.setTextColor(Color.parseColor((String)""));
                        if (!TextUtils.isEmpty(this.cell0SelfInput.getText())) {
                            this.cell0SelfInput.setText(this.cell0SelfInput.getText());
                            NumberTextUtils.moveCursorToEnd(this.cell0SelfInput);
                        } else {
                            this.cell0SelfInput.setSelection(0);
                        }
                    }
                    if (this.cell0SelfRight != null) {
                        this.cell0SelfRight.setTextColor(Color.parseColor((String)""));
                    }
                }
                // The selected row's tag gets the highlight colour and is re-bound; with the
                // custom row chosen the null option leaves the tag as it was.
                if (this.cell0VipText != null) {
                    this.cell0VipText.setTextColor(ResourceUtil.getColor(R.color.NC1));
                    bindTagText(this.cell0VipText, this.selectedChapter);
                }
                break;
            case 1:
                if (NightMode.isNightMode()) {
                    if (this.cell1Row != null) {
                        this.cell1Row.setBackgroundResource(R.drawable
                                .novel_pay_preview_buy_muti_chapters_itembg_selected_night);
                    }
                    if (this.cell1Text != null) {
                        this.cell1Text.setTextColor(Color.parseColor((String)""));
                        this.cell1Text.setText(this.selectedChapter != null
                                ? (this.selectedChapter.title + "")
                                : this.getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                    }
                    if (this.cell1SelfLeft != null) {
                        this.cell1SelfLeft.setTextColor(Color.parseColor((String)""));
                    }
                    if (this.cell1SelfInput != null) {
                        this.cell1SelfInput.setFocusable(true);
                        this.cell1SelfInput.requestFocus();
                        this.cell1SelfInput.setTextColor(Color.parseColor((String)""));
                        if (!TextUtils.isEmpty(this.cell1SelfInput.getText())) {
                            this.cell1SelfInput.setText(this.cell1SelfInput.getText());
                            NumberTextUtils.moveCursorToEnd(this.cell1SelfInput);
                        } else {
                            this.cell1SelfInput.setSelection(0);
                        }
                    }
                    if (this.cell1SelfRight != null) {
                        this.cell1SelfRight.setTextColor(Color.parseColor((String)""));
                    }
                } else {
                    if (this.cell1Row != null) {
                        this.cell1Row.setBackgroundResource(R.drawable
                                .novel_pay_preview_buy_muti_chapters_itembg_selected);
                    }
                    if (this.cell1Text != null) {
                        this.cell1Text.setTextColor(Color.parseColor((String)""));
                        this.cell1Text.setText(this.selectedChapter != null
                                ? (this.selectedChapter.title + "")
                                : this.getContext()
                                .getResources()
                                .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                    }
                    if (this.cell1SelfLeft != null) {
                        this.cell1SelfLeft.setTextColor(Color.parseColor((String)""));
                    }
                    if (this.cell1SelfInput != null) {
                        this.cell1SelfInput.setFocusable(true);
                        this.cell1SelfInput.requestFocus();
                        this.cell1SelfInput.setTextColor(Color.parseColor((String)""));
                        if (!TextUtils.isEmpty(this.cell1SelfInput.getText())) {
                            this.cell1SelfInput.setText(this.cell1SelfInput.getText());
                            NumberTextUtils.moveCursorToEnd(this.cell1SelfInput);
                        } else {
                            this.cell1SelfInput.setSelection(0);
                        }
                    }
                    if (this.cell1SelfRight != null) {
                        this.cell1SelfRight.setTextColor(Color.parseColor((String)""));
                    }
                }
                if (this.cell1VipText != null) {
                    this.cell1VipText.setTextColor(ResourceUtil.getColor(R.color.NC1));
                    bindTagText(this.cell1VipText, this.selectedChapter);
                }
                break;
            case 2:
                if (NightMode.isNightMode()) {
                    if (this.cell2Row != null) {
                        this.cell2Row.setBackgroundResource(R.drawable
                                .novel_pay_preview_buy_muti_chapters_itembg_selected_night);
                    }
                    if (this.cell2Text != null) {
                        this.cell2Text.setTextColor(Color.parseColor((String)""));
                        this.cell2Text.setText(this.selectedChapter != null
                                ? (this.selectedChapter.title + "")
                                : this.getContext()
                                .getResources()
                                .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                    }
                    if (this.cell2SelfLeft != null) {
                        this.cell2SelfLeft.setTextColor(Color.parseColor((String)""));
                    }
                    if (this.cell2SelfInput != null) {
                        this.cell2SelfInput.setFocusable(true);
                        this.cell2SelfInput.requestFocus();
                        this.cell2SelfInput.setTextColor(Color.parseColor((String)""));
                        if (!TextUtils.isEmpty(this.cell2SelfInput.getText())) {
                            this.cell2SelfInput.setText(this.cell2SelfInput.getText());
                            NumberTextUtils.moveCursorToEnd(this.cell2SelfInput);
                        } else {
                            this.cell2SelfInput.setSelection(0);
                        }
                    }
                    if (this.cell2SelfRight != null) {
                        this.cell2SelfRight.setTextColor(Color.parseColor((String)""));
                    }
                } else {
                    if (this.cell2Row != null) {
                        this.cell2Row.setBackgroundResource(R.drawable
                                .novel_pay_preview_buy_muti_chapters_itembg_selected);
                    }
                    if (this.cell2Text != null) {
                        this.cell2Text.setTextColor(Color.parseColor((String)""));
                        this.cell2Text.setText(this.selectedChapter != null
                                ? (this.selectedChapter.title + "")
                                : this.getContext()
                                .getResources()
                                .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                    }
                    if (this.cell2SelfLeft != null) {
                        this.cell2SelfLeft.setTextColor(Color.parseColor((String)""));
                    }
                    if (this.cell2SelfInput != null) {
                        this.cell2SelfInput.setFocusable(true);
                        this.cell2SelfInput.requestFocus();
                        this.cell2SelfInput.setTextColor(Color.parseColor((String)""));
                        if (!TextUtils.isEmpty(this.cell2SelfInput.getText())) {
                            this.cell2SelfInput.setText(this.cell2SelfInput.getText());
                            NumberTextUtils.moveCursorToEnd(this.cell2SelfInput);
                        } else {
                            this.cell2SelfInput.setSelection(0);
                        }
                    }
                    if (this.cell2SelfRight != null) {
                        this.cell2SelfRight.setTextColor(Color.parseColor((String)""));
                    }
                }
                if (this.cell2VipText != null) {
                    this.cell2VipText.setTextColor(ResourceUtil.getColor(R.color.NC1));
                    bindTagText(this.cell2VipText, this.selectedChapter);
                }
                break;
            case 3:
                if (NightMode.isNightMode()) {
                    if (this.cell3Row != null) {
                        this.cell3Row.setBackgroundResource(R.drawable
                                .novel_pay_preview_buy_muti_chapters_itembg_selected_night);
                    }
                    if (this.cell3Text != null) {
                        this.cell3Text.setTextColor(Color.parseColor((String)""));
                        this.cell3Text.setText(this.selectedChapter != null
                                ? (this.selectedChapter.title + "")
                                : this.getContext()
                                .getResources()
                                .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                    }
                    if (this.cell3SelfLeft != null) {
                        this.cell3SelfLeft.setTextColor(Color.parseColor((String)""));
                    }
                    if (this.cell3SelfInput != null) {
                        this.cell3SelfInput.setFocusable(true);
                        this.cell3SelfInput.requestFocus();
                        this.cell3SelfInput.setTextColor(Color.parseColor((String)""));
                        if (!TextUtils.isEmpty(this.cell3SelfInput.getText())) {
                            this.cell3SelfInput.setText(this.cell3SelfInput.getText());
                            NumberTextUtils.moveCursorToEnd(this.cell3SelfInput);
                        } else {
                            this.cell3SelfInput.setSelection(0);
                        }
                    }
                    if (this.cell3SelfRight != null) {
                        this.cell3SelfRight.setTextColor(Color.parseColor((String)""));
                    }
                } else {
                    if (this.cell3Row != null) {
                        this.cell3Row.setBackgroundResource(R.drawable
                                .novel_pay_preview_buy_muti_chapters_itembg_selected);
                    }
                    if (this.cell3Text != null) {
                        this.cell3Text.setTextColor(Color.parseColor((String)""));
                        this.cell3Text.setText(this.selectedChapter != null
                                ? (this.selectedChapter.title + "")
                                : this.getContext()
                                .getResources()
                                .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                    }
                    if (this.cell3SelfLeft != null) {
                        this.cell3SelfLeft.setTextColor(Color.parseColor((String)""));
                    }
                    if (this.cell3SelfInput != null) {
                        this.cell3SelfInput.setFocusable(true);
                        this.cell3SelfInput.requestFocus();
                        this.cell3SelfInput.setTextColor(Color.parseColor((String)""));
                        if (!TextUtils.isEmpty(this.cell3SelfInput.getText())) {
                            this.cell3SelfInput.setText(this.cell3SelfInput.getText());
                            NumberTextUtils.moveCursorToEnd(this.cell3SelfInput);
                        } else {
                            this.cell3SelfInput.setSelection(0);
                        }
                    }
                    if (this.cell3SelfRight != null) {
                        this.cell3SelfRight.setTextColor(Color.parseColor((String)""));
                    }
                }
                if (this.cell3VipText != null) {
                    this.cell3VipText.setTextColor(ResourceUtil.getColor(R.color.NC1));
                    bindTagText(this.cell3VipText, this.selectedChapter);
                }
                break;
            case 4:
                if (NightMode.isNightMode()) {
                    if (this.cell4Row != null) {
                        this.cell4Row.setBackgroundResource(R.drawable
                                .novel_pay_preview_buy_muti_chapters_itembg_selected_night);
                    }
                    if (this.cell4Text != null) {
                        this.cell4Text.setTextColor(Color.parseColor((String)""));
                        this.cell4Text.setText(this.selectedChapter != null
                                ? (this.selectedChapter.title + "")
                                : this.getContext()
                                .getResources()
                                .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                    }
                    if (this.cell4SelfLeft != null) {
                        this.cell4SelfLeft.setTextColor(Color.parseColor((String)""));
                    }
                    if (this.cell4SelfInput != null) {
                        this.cell4SelfInput.setFocusable(true);
                        this.cell4SelfInput.requestFocus();
                        this.cell4SelfInput.setTextColor(Color.parseColor((String)""));
                        if (!TextUtils.isEmpty(this.cell4SelfInput.getText())) {
                            this.cell4SelfInput.setText(this.cell4SelfInput.getText());
                            NumberTextUtils.moveCursorToEnd(this.cell4SelfInput);
                        } else {
                            this.cell4SelfInput.setSelection(0);
                            // Only row 4 also hides the recharge line when its custom input is
                            // empty.
                            if (this.selfChargeText != null) {
                                this.selfChargeText.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    if (this.cell4SelfRight != null) {
                        this.cell4SelfRight.setTextColor(Color.parseColor((String)""));
                    }
                } else {
                    if (this.cell4Row != null) {
                        this.cell4Row.setBackgroundResource(R.drawable
                                .novel_pay_preview_buy_muti_chapters_itembg_selected);
                    }
                    if (this.cell4Text != null) {
                        this.cell4Text.setTextColor(Color.parseColor((String)""));
                        this.cell4Text.setText(this.selectedChapter != null
                                ? (this.selectedChapter.title + "")
                                : this.getContext()
                                .getResources()
                                .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                    }
                    if (this.cell4SelfLeft != null) {
                        this.cell4SelfLeft.setTextColor(Color.parseColor((String)""));
                    }
                    if (this.cell4SelfInput != null) {
                        this.cell4SelfInput.setFocusable(true);
                        this.cell4SelfInput.requestFocus();
                        this.cell4SelfInput.setTextColor(Color.parseColor((String)""));
                        if (!TextUtils.isEmpty(this.cell4SelfInput.getText())) {
                            this.cell4SelfInput.setText(this.cell4SelfInput.getText());
                            NumberTextUtils.moveCursorToEnd(this.cell4SelfInput);
                        } else {
                            this.cell4SelfInput.setSelection(0);
                            if (this.selfChargeText != null) {
                                this.selfChargeText.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    if (this.cell4SelfRight != null) {
                        this.cell4SelfRight.setTextColor(Color.parseColor((String)""));
                    }
                }
                if (this.cell4VipText != null) {
                    this.cell4VipText.setTextColor(ResourceUtil.getColor(R.color.NC1));
                    bindTagText(this.cell4VipText, this.selectedChapter);
                }
                break;
            default:
                break;
        }
        // Row 4's price badge is hidden whenever a lower row is selected; it only stays visible
        // while row 4 itself is chosen.
        if (index < 4) {
            this.cell4TagContainer.setVisibility(View.GONE);
        }
        // Saved last, so bindData can restore this row on the next rebind.
        this.selectedChapterIndex = index;
    }

    /**
     * Fills the integer into the total-pay template through StringFormatter; for example 30
     * produces the template with 30 in place.
     */
    private void setPriceText(int price) {
        String val = StringFormatter.format(this.getContext()
                .getString(R.string.novel_pay_preview_total_pay_count), new Object[]{},
                new StringBuilder().append(price));
        if (this.totalPriceText != null) {
            this.totalPriceText.setText(val);
        }
    }

    /**
     * Text variant of the price line, used with "--" while a custom count's total is not yet
     * known.
     */
    private void setPriceText(String price) {
        String val = StringFormatter.format(this.getContext()
                .getString(R.string.novel_pay_preview_total_pay_count), new Object[]{},
                new StringBuilder().append(price));
        if (this.totalPriceText != null) {
            this.totalPriceText.setText(val);
        }
    }

    /**
     * The total always comes from chapterData.totalPayCount, whatever option is passed in, and the
     * submit button is made visible.
     */
    private void setNeedPay(PreviewData.ChapterItem chapterItem) {
        String val = StringFormatter.format(this.getContext()
                .getString(R.string.novel_pay_preview_total_pay_count), new Object[]{},
                new StringBuilder().append(this.chapterData.totalPayCount));
        if (this.totalPriceText != null) {
            this.totalPriceText.setText(val);
        }
        if (this.submitButton != null) {
            this.submitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the count into every custom input that is VISIBLE (visibility 0) and puts the cursor
     * after it. For example 25 becomes "25" with the cursor at 2. Nothing changes when
     * NumberTextUtils.toText returns an empty string.
     */
    private void setMaxChapters(int maxChapter) {
        String maxStr = NumberTextUtils.toText(maxChapter, "");
        if (!TextUtils.isEmpty(maxStr)) {
            if (this.cell0SelfInput != null && this.cell0SelfInput.getVisibility() == 0) {
                this.cell0SelfInput.setText("" + maxChapter);
                this.cell0SelfInput.setSelection(maxStr.length());
            }
            if (this.cell1SelfInput != null && this.cell1SelfInput.getVisibility() == 0) {
                this.cell1SelfInput.setText("" + maxChapter);
                this.cell1SelfInput.setSelection(maxStr.length());
            }
            if (this.cell2SelfInput != null && this.cell2SelfInput.getVisibility() == 0) {
                this.cell2SelfInput.setText("" + maxChapter);
                this.cell2SelfInput.setSelection(maxStr.length());
            }
            if (this.cell3SelfInput != null && this.cell3SelfInput.getVisibility() == 0) {
                this.cell3SelfInput.setText("" + maxChapter);
                this.cell3SelfInput.setSelection(maxStr.length());
            }
            if (this.cell4SelfInput != null && this.cell4SelfInput.getVisibility() == 0) {
                this.cell4SelfInput.setText("" + maxChapter);
                this.cell4SelfInput.setSelection(maxStr.length());
            }
        }

    }

    /**
     * The handler is built with this view, so a back tap is routed through it with access to the
     * panel's public fields.
     */
    public void setBackImageView(ImageView backImageView) {
        backImageView.setOnClickListener(new BackClickHandler(this));
    }

    /**
     * Only stores the listener in the public backClickListener field; this class does not call it.
     */
    public void setOnBackIconClickListener(View.OnClickListener listener) {
        this.backClickListener = listener;
    }

    /**
     * Shows the option's tag text, or hides the view with GONE when the tag is empty. A null view
     * or null option leaves the view unchanged.
     */
    public final void bindTagText(TextView tv, PreviewData.ChapterItem chapterItem) {
        if (tv != null && chapterItem != null) {
            String tag = chapterItem.tag;
            if (TextUtils.isEmpty(tag)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(tag);
            }
        }
    }

    /**
     * Beans still needed for the current choice: 0 with no data bound, else the preset option's
     * needBeans, else selectedSource's needBeans, else 0.
     */
    public int getNeedChargeBeans() {
        if (this.chapterData == null) {
            return 0;
        }
        if (this.selectedChapter != null) {
            return this.selectedChapter.needBeans;
        }
        if (this.selectedSource != null) {
            return this.selectedSource.needBeans;
        }
        return 0;
    }

}
