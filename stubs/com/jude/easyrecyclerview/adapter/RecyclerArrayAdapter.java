/*
 * Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude:easyrecyclerview), which no
 * registry serves: a list of items plus one footer row that asks for more when it comes into
 * view ("more"), or says that the list has ended ("no more"). Only the members this app calls.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        void onMoreShow();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    private static final int STATUS_NONE = 0, STATUS_MORE = 1, STATUS_NO_MORE = 2;

    private final List<T> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnMoreListener moreListener;
    private int moreLayout, noMoreLayout;
    private int status = STATUS_NONE;
    /** Set once the "more" footer has asked for the next page, until that page is handled. */
    private boolean moreAsked;

    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setMore(int layout, OnMoreListener listener) {
        moreLayout = layout;
        moreListener = listener;
    }

    public void setNoMore(int layout) {
        noMoreLayout = layout;
    }

    /** The view and listener for a failed "more" (this app never pauses loading, so they are not kept). */
    public void setError(int layout, OnErrorListener listener) {
    }

    /** Adds a page of items; an empty page ends the list. */
    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            data.addAll(items);
        }
        status = items == null || items.isEmpty() ? STATUS_NO_MORE : STATUS_MORE;
        moreAsked = false;
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        status = STATUS_NONE;
        moreAsked = false;
        notifyDataSetChanged();
    }

    /** Ends the list: the footer says there is no more. */
    public void stopMore() {
        status = STATUS_NO_MORE;
        notifyDataSetChanged();
    }

    /** Asks for more again the next time the footer comes into view. */
    public void resumeMore() {
        status = STATUS_MORE;
        moreAsked = false;
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public int getCount() {
        return data.size();
    }

    private int footerLayout() {
        if (status == STATUS_MORE && moreListener != null) {
            return moreLayout;
        }
        return status == STATUS_NO_MORE ? noMoreLayout : 0;
    }

    @Override
    public int getItemCount() {
        return data.size() + (footerLayout() != 0 ? 1 : 0);
    }

    /** Item rows are type 0; the footer's type is its layout, so "more" and "no more" rows are not mixed up. */
    @Override
    public int getItemViewType(int position) {
        return position >= data.size() ? footerLayout() : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 0) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < data.size()) {
            holder.setData(data.get(position));
        } else if (status == STATUS_MORE && !moreAsked) {
            // Asked after the layout pass, which must not see the adapter change.
            moreAsked = true;
            holder.itemView.post(moreListener::onMoreShow);
        }
    }
}
