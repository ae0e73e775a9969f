/*
 * Keeps one ShelfAdapter per layout and swaps which one the RecyclerView shows. setData pushes the
 * same list into both adapters and refreshes them, so a later switch shows the current books
 * without reloading. switchMode copies itemListener and headerViews into the chosen adapter on
 * every call, so set both before switching. The data callback runs after each setData.
 */
package im;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.List;

import mf.ShelfBookItem;
import nm.ShelfAdapter;

/**
 * Shows the shelf's books in a RecyclerView, as a list (mode 2) or a grid of covers (mode 1). Both
 * adapters hold the same books and the same header views; switchMode puts one of them on screen.
 */
public class ShelfPresenter {

    private static final int GRID_COLUMNS = 3;

    public ShelfAdapter listAdapter = new ShelfAdapter(false);
    public ShelfAdapter gridAdapter = new ShelfAdapter(true);
    public ShelfAdapter currentAdapter;
    public List<View> headerViews;
    public NovelBaseShelfItemView.OnItemActionListener itemListener;
    private final Context context;
    private final RecyclerView recyclerView;
    /** Run after new books were shown. */
    private Runnable dataCallback;

    public ShelfPresenter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setDataCallback(Runnable callback) {
        dataCallback = callback;
    }

    public void switchMode(int mode) {
        // Any mode other than 1, such as 0 or 2, picks the list adapter.
        final ShelfAdapter adapter = mode == 1 ? gridAdapter : listAdapter;
        if (adapter == null) {
            return;
        }
        adapter.itemListener = itemListener;
        if (headerViews != null) {
            // Clearing first stops the headers from doubling when the same mode is chosen again.
            adapter.clearHeaderViews();
            adapter.addHeaderViews(headerViews);
        }
        if (mode == 1) {
            GridLayoutManager layout = new GridLayoutManager(context, GRID_COLUMNS);
            layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A content cell takes one of the three columns and any other row spans all
                    // three. For example, a header followed by five books lays out as a full-width
                    // header, a row of three covers and a row of two.
                    return adapter.isContent(position) ? 1 : GRID_COLUMNS;
                }
            });
            recyclerView.setLayoutManager(layout);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        currentAdapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /** Shows the books in both modes. */
    public void setData(List<ShelfBookItem> books) {
        for (ShelfAdapter adapter : new ShelfAdapter[]{listAdapter, gridAdapter}) {
            if (adapter != null) {
                adapter.setData(books);
                adapter.notifyDataSetChanged();
            }
        }
        if (dataCallback != null) {
            dataCallback.run();
        }
    }
}
