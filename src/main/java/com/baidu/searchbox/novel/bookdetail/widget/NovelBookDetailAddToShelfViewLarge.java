package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import detaillistener.AddShelfListener;
import detailmodel.DetailData;
import of.NovelBookDataManager;
import res.ResourceUtil;

/** The "add to shelf" button of a detail page; it reads "in shelf" once the book is there. */
public class NovelBookDetailAddToShelfViewLarge extends TextView implements View.OnClickListener {

    private AddShelfListener listener;
    private DetailData data;

    public NovelBookDetailAddToShelfViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(ResourceUtil.getColor(R.color.GC1));
        setOnClickListener(this);
        refresh();
    }

    public void setListener(AddShelfListener listener) {
        this.listener = listener;
    }

    public void bindData(DetailData data) {
        this.data = data;
        refresh();
    }

    private boolean inShelf() {
        return data != null && data.book != null
                && NovelBookDataManager.getInstance().getBookByGid(data.book.gid) != null;
    }

    private void refresh() {
        boolean inShelf = inShelf();
        setText(inShelf ? R.string.novel_detail_in_shelf : R.string.novel_detail_add_shelf);
        setEnabled(!inShelf);
    }

    /** The book may have gone on the shelf elsewhere (a chapter opened, the reader) while the screen was away. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null && !inShelf()) {
            listener.onAddShelf(getContext(), data);
            refresh();
        }
    }
}
