/*
 * Stand-in for EasyRecyclerView (com.jude:easyrecyclerview), which no registry serves: a
 * RecyclerView that shows a progress spinner until its adapter's data first changes. Only the
 * members this app calls.
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class EasyRecyclerView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final ProgressBar progress;

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        progress = new ProgressBar(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.gravity = android.view.Gravity.CENTER;
        addView(progress, center);
        progress.setVisibility(GONE);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /** Attaches the adapter; while it holds no data the spinner shows in place of the list. */
    public void setAdapterWithProgress(RecyclerArrayAdapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        progress.setVisibility(adapter.getCount() == 0 ? VISIBLE : GONE);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                progress.setVisibility(GONE);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                progress.setVisibility(GONE);
            }
        });
    }
}
