/*
 * Registers the click and long-click handlers once, in the constructor. Both handlers read the
 * item and listener fields that bind() sets, so a reused view always reports its latest bound
 * item. Subclasses implement only show(), which bind() calls after storing both fields.
 */
package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import tf.ShelfItem;

/** A row of the bookshelf: shows its item and tells the listener of clicks and long clicks on it. */
public abstract class NovelBaseShelfItemView extends FrameLayout {

    public interface OnItemActionListener {
        void onItemClick(NovelBaseShelfItemView view, ShelfItem item);

        void onItemLongClick(NovelBaseShelfItemView view, ShelfItem item);
    }

    protected ShelfItem item;
    private OnItemActionListener listener;

    public NovelBaseShelfItemView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(NovelBaseShelfItemView.this, item);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener or an item, the long click returns false and stays
                // unconsumed; otherwise it is consumed. The plain click, by contrast, is forwarded
                // even when item is null.
                if (listener == null || item == null) {
                    return false;
                }
                listener.onItemLongClick(NovelBaseShelfItemView.this, item);
                return true;
            }
        });
    }

    public void bind(ShelfItem item, OnItemActionListener listener) {
        this.item = item;
        this.listener = listener;
        show(item);
    }

    protected abstract void show(ShelfItem item);
}
