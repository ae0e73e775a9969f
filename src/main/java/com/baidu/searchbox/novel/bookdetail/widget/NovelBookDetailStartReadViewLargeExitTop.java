/*
 * Stacks a full-size centred label and a small tag pinned to the top end corner in one frame, and
 * passes clicks with the stored DetailData to an OnStartReadListener. The tag starts GONE, and
 * callers show it through tagView. Callers assign data to the public field directly, while
 * NovelBookDetailStartReadViewLarge receives it through bindData.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import detailmodel.DetailData;
import res.ResourceUtil;

/** The "start reading" button of the two-button bar: its text and a tag in its top corner. */
public class NovelBookDetailStartReadViewLargeExitTop extends FrameLayout implements View.OnClickListener {

    public interface OnStartReadListener {
        void onStartRead(Context context, DetailData data);
    }

    public final TextView textView;
    public final View tagView;
    public OnStartReadListener listener;
    public boolean hasReportedShow;
    /** The page's data, set when the button is laid out for it. */
    public DetailData data;

    public NovelBookDetailStartReadViewLargeExitTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ResourceUtil.getColor(R.color.NC1));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.novel_detail_start_read);
        textView.setTextColor(ResourceUtil.getColor(R.color.novel_white));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView tag = new TextView(context);
        tag.setText(R.string.novel_detail_read_tag);
        tag.setTextColor(ResourceUtil.getColor(R.color.novel_white));
        tag.setVisibility(GONE);
        // TOP | END gravity pins the tag to the top corner on the layout's end side, so it sits
        // over the label without moving it.
        addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        tagView = tag;
        setOnClickListener(this);
    }

    public void setListener(OnStartReadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Unlike the remove-ad button, this passes data on even when it is still null.
        if (listener != null) {
            listener.onStartRead(getContext(), data);
        }
    }
}
