/*
 * Wraps a centred text in a frame; a click passes the page data's removeAdButton to an
 * OnRemoveAdListener. The click does nothing until both the listener and the data field are set.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import detaildata.ButtonData;
import detailmodel.DetailData;
import res.ResourceUtil;

/** The small "no ads" button of the three-button bar. */
public class NovelBookDetailRemoveAdViewSmall extends FrameLayout implements View.OnClickListener {

    public interface OnRemoveAdListener {
        void onRemoveAd(Context context, ButtonData data);
    }

    public final TextView textView;
    public OnRemoveAdListener listener;
    public boolean hasReportedShow;
    /** The page's data, set when the button is laid out for it. */
    public DetailData data;

    public NovelBookDetailRemoveAdViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ResourceUtil.getColor(R.color.GC1));
        // The text fills the frame, so the whole frame shows the label and takes the click.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
    }

    public void setListener(OnRemoveAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // data is a public field set by callers, so a click that comes before it is set is ignored
        // instead of reaching the listener.
        if (listener != null && data != null) {
            listener.onRemoveAd(getContext(), data.removeAdButton);
        }
    }
}
