/*
 * Builds a rounded dialog body made of a description line, three BookItem rows (the second and
 * third start GONE) and a close text wired to DismissClickListener. Callers fill the rows through
 * BookItem.setData and must make the extra rows visible themselves. This class only lays them out.
 * A BookItem that has data turns a tap into an online BookInfo, which ShelfBookAdder puts on the
 * shelf, and then a confirmation toast is shown.
 */
package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import guideui.DismissClickListener;
import novel.common.ui.widget.toast.impl.NovelToast;
import readerapi.BookInfo;
import readerutil.ShelfBookAdder;
import recommend.NovelRecommendBook;
import res.ResourceUtil;

/**
 * Recommended books (type 1: a group's book list, the first book; type 2: up to three books, the
 * second and third rows shown when given). A tap on a book puts it on the shelf; "close" closes.
 */
public class NovelRecommendPopupView extends LinearLayout {

    public final Context context;
    public final TextView descView;
    public final BookItem firstItem;
    public final BookItem secondItem;
    public final BookItem thirdItem;
    public int type;
    public ArrayList<NovelRecommendBook> books;

    public NovelRecommendPopupView(Activity activity) {
        super(activity);
        this.context = activity;
        setOrientation(VERTICAL);
        setBackground(ResourceUtil.getDrawable(R.drawable.novel_styles_custom_dialog_corner_bg));
        int pad = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_15dp);
        setPadding(pad, pad, pad, pad);
        descView = new TextView(activity);
        descView.setTextColor(ResourceUtil.getColor(R.color.GC1));
        addView(descView);
        firstItem = new BookItem(activity);
        secondItem = new BookItem(activity);
        thirdItem = new BookItem(activity);
        // Only the first row shows by default; callers set the others VISIBLE when they have books
        // for them.
        secondItem.setVisibility(GONE);
        thirdItem.setVisibility(GONE);
        addView(firstItem);
        addView(secondItem);
        addView(thirdItem);
        TextView close = new TextView(activity);
        close.setText(R.string.novel_dialog_close);
        close.setGravity(Gravity.CENTER);
        close.setPadding(pad, pad, pad, pad);
        close.setTextColor(ResourceUtil.getColor(R.color.NC1));
        close.setOnClickListener(new DismissClickListener(activity, 0));
        addView(close, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** One recommended book: cover, title and author; a tap puts it on the shelf. */
    public static class BookItem extends LinearLayout implements View.OnClickListener {

        private final NovelContainerImageView cover;
        private final TextView title;
        private final TextView author;
        /**
         * Null until setData is called; until then onClick does nothing.
         */
        private NovelRecommendBook book;

        /**
         * Lays out the cover, then a vertical column of title over author, with 8dp padding; the
         * whole row is the click target.
         */
        public BookItem(Context context) {
            super(context);
            int pad = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_8dp);
            setPadding(0, pad, 0, pad);
            cover = new NovelContainerImageView(context);
            addView(cover);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            title = new TextView(context);
            title.setTextColor(ResourceUtil.getColor(R.color.GC1));
            author = new TextView(context);
            author.setTextColor(ResourceUtil.getColor(R.color.GC4));
            texts.addView(title);
            texts.addView(author);
            addView(texts);
            setOnClickListener(this);
        }

        public void setData(NovelRecommendBook book) {
            this.book = book;
            title.setText(book.title);
            author.setText(book.author);
            // TextUtils.isEmpty treats both null and "" as empty, so a book without a cover URL
            // hides the cover and makes no image request.
            cover.setVisibility(TextUtils.isEmpty(book.coverUrl) ? GONE : VISIBLE);
            if (!TextUtils.isEmpty(book.coverUrl)) {
                cover.setImageURI(book.coverUrl);
            }
        }

        @Override
        public void onClick(View v) {
            // A tap on a row that was never given data is ignored.
            if (book != null) {
                // Builds an online-type BookInfo from the book's gid and title, with the remaining
                // constructor arguments left at null, -1 or 0; only author and cover are copied in
                // afterwards.
                BookInfo info = new BookInfo(book.gid, book.title, BookInfo.TYPE_ONLINE, null, -1, null, 0f, null, null);
                info.author = book.author;
                info.coverImage = book.coverUrl;
                new ShelfBookAdder(info).addToShelf(0);
                NovelToast.ofResource(getContext(), R.string.novel_add_book_toshelf_tip).show();
            }
        }
    }
}
