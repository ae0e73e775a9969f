/*
 * Stand-in for EasyRecyclerView's BaseViewHolder (com.jude:easyrecyclerview), which no registry
 * serves: a holder that inflates its row layout and is handed its item by the adapter.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** Shows one item; the adapter calls it on every bind. */
    public void setData(M data) {
    }

    protected <T extends View> T $(int id) {
        return itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
