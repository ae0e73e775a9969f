package com.valratix.wenyang.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.valratix.wenyang.R;

/** A row of a title over a line of text (left out when empty): every list's row but the poems'. */
abstract class TextRowViewHolder<M> extends BaseViewHolder<M> {

    TextRowViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_text_row);
    }

    protected void show(CharSequence title, CharSequence text) {
        this.<TextView>$(R.id.row_title).setText(title);
        TextView line = $(R.id.row_text);
        line.setText(text);
        line.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
