/*
 * Builds the chapter catalog panel of the TTS reader, with a title row, an order toggle and a
 * ListView backed by CatalogChapterAdapter, plus separate empty, loading and error views. The
 * whole hierarchy is inflated once from the constructor, and the widget fields are looked up and
 * styled there. Callers then drive the panel through uiHandler. Message 0 shows the list and
 * title, passes the current chapters and the playing chapter index to the adapter, and scrolls
 * near that chapter. Message 1 shows only the loading view, and message 2 shows only the error
 * view.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bm.ResourceUtil;

import com.example.novelaarmerge.R;

import g.DownloadTask;

import java.util.List;

import jk.TtsPlayManager;

import op.NumberTextUtils;

import rk.CatalogAdapterListener;

import sb.BackClickHandler;

import wf.ClickDebounceUtils;

import wo.NightMode;

import ym.ChapterItem;

public class CatalogView extends LinearLayout {

    /**
     * Read only when message 0 arrives. It is then handed to the adapter, and a null list counts
     * as zero chapters in the title.
     */
    public List<ChapterItem> chapters;
    public TextView chapterTitle;
    public ViewGroup listViewGroup;
    public ViewGroup titleContainer;
    public LinearLayout emptyView;
    public TextView emptyText;
    public View loadingView;
    public View errorView;
    public CatalogChapterAdapter adapter = null;
    public ListView chapterListView;
    public View.OnClickListener clickListener;
    public TextView orderView;
    /**
     * Sort direction. It picks which order label is shown and how the playing chapter index maps
     * to a list row in setChapterIndex.
     */
    public boolean ascending = true;
    public String orderText, orderTipText;
    public ImageView leftOrderImage;

    public CatalogView(Context context) {
        this(context, null);
    }

    public CatalogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getChapterContentView always assigns the adapter, so the null check that follows is always
     * passed and the free label is switched off for every instance.
     */
    public CatalogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(ResourceUtil.getColor(R.color.GC18));
        getChapterContentView();
        if (this.adapter != null) {
            this.adapter.showFreeLabel = false;
        }
    }

    /**
     * The listener is also kept in clickListener so it stays reachable after being handed to the
     * base view.
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        super.setOnClickListener(clickListener);
    }

    /**
     * Inflates the menu layout straight into this view, then looks up and styles each child. It
     * runs once, from the constructor.
     */
    private void getChapterContentView() {
        orderText = getResources().getString(R.string.bdreader_interface_pager_tab_order);
        orderTipText = getResources().getString(R.string.bdreader_interface_pager_tab_order_tip);
        boolean isNightMode = NightMode.isNightMode();

        // Falls back to the context's plain inflater when the night-mode inflater comes back null.
        LayoutInflater layoutInflater = ClickDebounceUtils.getLayoutInflater(getContext(), isNightMode);
        if (null == layoutInflater) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        View contentView = layoutInflater.inflate(R.layout.novel_detail_chapter_menu, this, true);
        // The title layout is inflated only if the stub is still present. titleContainer is looked
        // up afterwards, so it resolves to the inflated title.
        ViewStub titleStub = (ViewStub) contentView.findViewById(R.id.title_stub);
        if (titleStub != null) {
            titleStub.setLayoutResource(R.layout.novel_detail_title_catalog);
            titleStub.inflate();
        }
        titleContainer = (ViewGroup) contentView.findViewById(R.id.title_container);

        chapterTitle = (TextView) contentView.findViewById(R.id.chapter_title);
        chapterTitle.setTextColor(ResourceUtil.getColor(R.color.GC4));

        leftOrderImage = (ImageView) contentView.findViewById(R.id.left_order_img);
        leftOrderImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.novel_chapter_sort_n));
        orderView = (TextView) contentView.findViewById(R.id.order);

        // With the default ascending order, the toggle shows the tip text rather than the plain
        // order text.
        orderView.setText(ascending ? orderTipText : orderText);
        orderView.setOnClickListener(new BackClickHandler(this));

        listViewGroup = (ViewGroup) contentView.findViewById(R.id.listview_group);
        emptyView = (LinearLayout) contentView.findViewById(R.id.chapter_empty);

        emptyText = (TextView) contentView.findViewById(R.id.chapter_empty_text);
        final Drawable drawable = ResourceUtil.getDrawable(R.drawable.novel_chapter_empty);
        // setCompoundDrawables draws the drawable with the bounds it already has, so a 69dp square
        // is set first or the icon would not appear at that size.
        drawable.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp),
                getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp));
        int padding = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_14dp);
        emptyText.setCompoundDrawablePadding(padding);
        emptyText.setCompoundDrawables(null, drawable, null, null);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.chapter_list_container);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        errorView = contentView.findViewById(R.id.chapter_error);
        errorView.setClickable(true);
        loadingView = contentView.findViewById(R.id.loading);
        chapterListView = (ListView) contentView.findViewById(R.id.chapterList);
        if (chapterListView != null) {
            chapterListView.setBackgroundColor(Color.TRANSPARENT);
            if (null != emptyView) {
                // The ListView then shows emptyView by itself whenever the adapter reports no
                // items.
                chapterListView.setEmptyView(emptyView);
            }
        }
        if (adapter == null) {
            adapter = new CatalogChapterAdapter(getContext());
        }
        // adapterListener is already non-null here, because field initializers run before the
        // constructor body calls this method.
        adapter.listener = adapterListener;
        chapterListView.setAdapter(adapter);
        chapterListView.postInvalidate();
    }

    /**
     * Overrides nothing, so the adapter gets the interface's own behavior.
     */
    public final CatalogAdapterListener adapterListener = new CatalogAdapterListener() {
    };

    /**
     * Turns the playing chapter index into a scroll target that sits about three rows above it. A
     * negative index becomes 0. In descending order the row is mirrored: with 50 items and index
     * 10 the row is 50 - 10 - 1 = 39, then 36 after the offset. Ascending index 10 gives 7, while
     * index 2 stays 2 because only rows above 3 are shifted. With focus false the target is 0.
     */
    private void setChapterIndex(boolean focus) {
        int selectedIndex = TtsPlayManager.getInstance().getChapterIndex();
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        int startPosition = selectedIndex;
        if (!ascending) {
            startPosition = adapter.getCount() - selectedIndex - 1;
        }
        if (startPosition > 3) {
            startPosition -= 3;
        }

        adapter.selectedIndex = selectedIndex;
        adapter.chapters = chapters;
        adapter.showFreeBadge = true;
        adapter.notifyDataSetChanged();
        final int finalStartPosition = focus ? startPosition : 0;
        // The target is posted on the list's queue, so it runs after this call returns and after
        // the data-set change above.
        chapterListView.post(new DownloadTask(this, finalStartPosition));
    }

    /**
     * Built with no Looper argument, so it handles messages on the thread that created the view.
     * Message codes are 0 for loaded, 1 for loading and 2 for error, and any other code is
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    loadingView.setVisibility(View.GONE);
                    listViewGroup.setVisibility(View.VISIBLE);
                    titleContainer.setVisibility(View.VISIBLE);

                    errorView.setVisibility(View.GONE);
                    setChapterIndex(true);
                    int size = 0;
                    if (null != chapters) {
                        size = chapters.size();
                    }
                    // The title shows the chapter count formatted by NumberTextUtils. For example,
                    // 120 chapters are formatted as 120 with an empty suffix.
                    chapterTitle.setText(getContext().getString(
                            R.string.bdreader_interface_pager_chapter_size,
                            NumberTextUtils.format(size, "")));
                    break;
                case 1:
                    loadingView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    listViewGroup.setVisibility(View.GONE);
                    titleContainer.setVisibility(View.GONE);
                    break;
                case 2:
                    loadingView.setVisibility(View.GONE);
                    listViewGroup.setVisibility(View.GONE);
                    titleContainer.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

}
