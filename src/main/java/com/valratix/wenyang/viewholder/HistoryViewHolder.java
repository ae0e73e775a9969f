/*
 * Shows a history story's row: only its title; the null text hides the second line.
 */
package com.valratix.wenyang.viewholder;

import android.view.ViewGroup;

import com.valratix.wenyang.bean.Yeshi;

public class HistoryViewHolder extends TextRowViewHolder<Yeshi> {

    public HistoryViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void setData(Yeshi data) {
        show(data.title, null);
    }
}
