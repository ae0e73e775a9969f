/*
 * A centred start-reading text button that passes its DetailData to a StartReadListener on click.
 * bindData stores the data and replaces the default label with the read button's text when the
 * data carries one.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import detaillistener.StartReadListener;
import detailmodel.DetailData;
import res.ResourceUtil;

/** The "start reading" button of a detail page, with the text the page gives it. */
public class NovelBookDetailStartReadViewLarge extends TextView implements View.OnClickListener {

    private StartReadListener listener;
    private DetailData data;

    public NovelBookDetailStartReadViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.novel_detail_start_read);
        setTextColor(ResourceUtil.getColor(R.color.novel_white));
        setBackgroundColor(ResourceUtil.getColor(R.color.NC1));
        setOnClickListener(this);
    }

    public void setListener(StartReadListener listener) {
        this.listener = listener;
    }

    public void bindData(DetailData data) {
        this.data = data;
        // Each level is checked, so missing data, a missing read button or a null text keeps the
        // current label, such as the default start-read string.
        if (data != null && data.readButton != null && data.readButton.text != null) {
            setText(data.readButton.text);
        }
    }

    @Override
    public void onClick(View v) {
        // The data is passed on as stored, which is null if bindData was never called.
        if (listener != null) {
            listener.onStartRead(getContext(), data);
        }
    }
}
