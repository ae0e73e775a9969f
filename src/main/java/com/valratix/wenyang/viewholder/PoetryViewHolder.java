package com.valratix.wenyang.viewholder;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.valratix.wenyang.R;
import com.valratix.wenyang.bean.Poetry;
import com.valratix.wenyang.listener.OnItemListener;

/**
 * A poem with its translation, notes and appreciation buttons: a tap asks the listener for that
 * text, and the row shows the one its showCont names. Without a listener the buttons are hidden.
 */
public class PoetryViewHolder extends BaseViewHolder<Poetry> {

    public PoetryViewHolder(ViewGroup parent, final OnItemListener listener) {
        super(parent, R.layout.item_poetry);
        if (listener == null) {
            $(R.id.poetry_buttons).setVisibility(View.GONE);
            return;
        }
        $(R.id.poetry_yi).setOnClickListener(v -> listener.itemClick("yi", getAdapterPosition()));
        $(R.id.poetry_zhu).setOnClickListener(v -> listener.itemClick("yizhu", getAdapterPosition()));
        $(R.id.poetry_shang).setOnClickListener(v -> listener.itemClick("shang", getAdapterPosition()));
    }

    @Override
    public void setData(Poetry data) {
        this.<TextView>$(R.id.poetry_name).setText(data.nameStr);
        this.<TextView>$(R.id.poetry_author).setText(data.chaodai + "·" + data.author);
        this.<TextView>$(R.id.poetry_cont).setText(Html.fromHtml(data.cont));
        String shown = data.showCont == 1 ? data.yi : data.showCont == 2 ? data.zhu : data.showCont == 3 ? data.shang : null;
        TextView text = $(R.id.poetry_show);
        text.setVisibility(shown == null ? View.GONE : View.VISIBLE);
        text.setText(shown == null ? "" : Html.fromHtml(shown));
    }
}
