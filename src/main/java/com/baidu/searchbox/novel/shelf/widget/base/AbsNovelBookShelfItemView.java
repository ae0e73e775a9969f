/*
 * Builds the row in code: a cover with a red dot in its top-end corner, then a column holding the
 * title, an info line, a tag line and a 0–100 progress bar, laid out side by side or stacked
 * depending on vertical. show() casts the bound item to ShelfBookItem and fills every part. The
 * tag shows a free-ad label when ShelfManager reports one for the gid, otherwise a recommend
 * label, and hideFreeAd drops back to the recommend label.
 */
package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import mf.ShelfBookItem;
import mm.ShelfBookView;
import res.ResourceUtil;
import sf.ShelfManager;
import tf.ShelfItem;

/**
 * A book row: cover, title, a line of what is new (download state, update, last chapter read
 * or author), a download progress bar and a red dot for news. vertical lays it out as a grid cell.
 */
public abstract class AbsNovelBookShelfItemView extends NovelBaseShelfItemView implements ShelfBookView {

    protected final NovelContainerImageView coverView;
    protected final TextView titleView;
    protected final TextView infoView;
    protected final TextView tagView;
    protected final ProgressBar progressBar;
    protected final View redDot;
    /**
     * Stays -1 until show() copies the book's gid; getGid returns it.
     */
    protected long gid = -1L;

    protected AbsNovelBookShelfItemView(Context context, boolean vertical) {
        super(context);
        int pad = getResources().getDimensionPixelSize(R.dimen.novel_dimens_8dp);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // Horizontal padding is twice pad and vertical padding is pad itself.
        box.setPadding(pad * 2, pad, pad * 2, pad);
        int coverWidth = getResources().getDimensionPixelSize(R.dimen.novel_dimens_69dp);
        FrameLayout coverBox = new FrameLayout(context);
        coverView = new NovelContainerImageView(context);
        coverView.setBackgroundColor(ResourceUtil.getColor(R.color.GC24));
        // The cover height is 4/3 of its width in integer pixels, so a width of 69 px gives 276 /
        // 3 = 92 px.
        coverBox.addView(coverView, new LayoutParams(coverWidth, coverWidth * 4 / 3));
        redDot = new View(context);
        redDot.setBackgroundColor(ResourceUtil.getColor(R.color.NC1));
        int dot = getResources().getDimensionPixelSize(R.dimen.novel_dimens_7dp);
        coverBox.addView(redDot, new LayoutParams(dot, dot, Gravity.END | Gravity.TOP));
        box.addView(coverBox);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(vertical ? 0 : pad * 2, vertical ? pad : 0, 0, 0);
        titleView = text(context, 16, R.color.novel_color_000000_bookname);
        titleView.setMaxLines(vertical ? 2 : 1);
        infoView = text(context, 12, R.color.novel_color_969696);
        tagView = text(context, 11, R.color.NC1);
        texts.addView(titleView);
        texts.addView(infoView);
        texts.addView(tagView);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        texts.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pad));
        // In a grid cell the text column is exactly as wide as the cover; in a list row it gets
        // width 0 with weight 1, so it fills whatever width the cover leaves.
        box.addView(texts, new LinearLayout.LayoutParams(vertical ? coverWidth : 0, LayoutParams.WRAP_CONTENT,
                vertical ? 0f : 1f));
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView text(Context context, int sp, int colorRes) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(ResourceUtil.getColor(colorRes));
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    @Override
    protected void show(ShelfItem item) {
        ShelfBookItem book = (ShelfBookItem) item;
        gid = book.gid;
        titleView.setText(book.title);
        coverView.setImageURI(TextUtils.isEmpty(book.coverUrl) ? null : book.coverUrl);
        redDot.setVisibility(book.hasRedDot ? VISIBLE : GONE);
        // A non-empty stateText wins, so state "A" with update "B" gives "A  B". Without it, a
        // non-empty lastRead is used, and otherwise the author.
        String info = !TextUtils.isEmpty(book.stateText) ? joinInfo(book.stateText, book.updateInfo)
                : !TextUtils.isEmpty(book.lastRead) ? book.lastRead : book.author;
        infoView.setText(info);
        // Free-ad takes priority over recommend for the tag text, and the tag is hidden only when
        // neither applies.
        boolean freeAd = ShelfManager.getInstance().hasFreeAd(book.gid);
        tagView.setText(freeAd ? getResources().getString(R.string.novel_shelf_free_ad)
                : book.recommend ? getResources().getString(R.string.novel_shelf_recommend) : "");
        tagView.setVisibility(freeAd || book.recommend ? VISIBLE : GONE);
        progressBar.setProgress(book.progress);
        // The progress value is always set, but the bar is visible only while the book's state is
        // 1.
        progressBar.setVisibility(book.state == 1 ? VISIBLE : GONE);
    }

    /** A download's state with its byte count after it, when there is one. */
    protected static String joinInfo(String state, String update) {
        // The two parts are joined with two spaces; a null or empty update leaves the state text
        // unchanged.
        return TextUtils.isEmpty(update) ? state : state + "  " + update;
    }

    public long getGid() {
        return gid;
    }

    @Override
    public boolean isRecommend() {
        // Reads the item stored by bind(), so this is false before any bind or when the item is
        // not a ShelfBookItem.
        return item instanceof ShelfBookItem && ((ShelfBookItem) item).recommend;
    }

    @Override
    public void hideFreeAd() {
        // Drops the free-ad label without asking ShelfManager again; the tag stays only for a
        // recommended book.
        tagView.setVisibility(isRecommend() ? VISIBLE : GONE);
        tagView.setText(isRecommend() ? getResources().getString(R.string.novel_shelf_recommend) : "");
    }
}
