/*
 * Inflates a header layout into itself and looks up the hint, time and result views by id; the
 * footer subclass passes its own layout. The time and result views are null-checked because a
 * layout may lack them, while the hint view must exist. setHint and showResult swap which of the
 * hint and the result is visible.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/** The header of a pull-to-refresh view: a hint that follows the pull, the last refresh time, the result tip. */
public class LoadingLayout extends FrameLayout {

    protected final TextView hintView;
    private final TextView timeView;
    private final HeaderRefreshIndicator resultView;

    public LoadingLayout(Context context) {
        this(context, R.layout.novel_pull_refresh_header);
    }

    /**
     * Protected so subclasses can supply another layout, which is attached directly to this frame.
     */
    protected LoadingLayout(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this, true);
        hintView = findViewById(R.id.pull_refresh_hint);
        timeView = findViewById(R.id.pull_refresh_time);
        resultView = findViewById(R.id.refresh_over_tip);
    }

    public void setHint(int textRes) {
        hintView.setVisibility(VISIBLE);
        hintView.setText(textRes);
        if (resultView != null) {
            resultView.setVisibility(GONE);
        }
    }

    public void setLastUpdatedLabel(String time) {
        if (timeView != null) {
            // The time is passed as the format argument of the novel_pull_last_update string.
            timeView.setText(getResources().getString(R.string.novel_pull_last_update, time));
        }
    }

    /** Shows the result of a refresh in place of the hint. */
    public void showResult(String tip) {
        if (resultView == null) {
            return;
        }
        hintView.setVisibility(View.GONE);
        resultView.setVisibility(VISIBLE);
        resultView.setText(tip);
    }

    public void setTextColor(int color) {
        hintView.setTextColor(color);
        if (timeView != null) {
            timeView.setTextColor(color);
        }
    }
}
