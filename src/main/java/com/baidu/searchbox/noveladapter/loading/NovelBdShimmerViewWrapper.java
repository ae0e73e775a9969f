package com.baidu.searchbox.noveladapter.loading;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The loading indicator shown while a page loads: 1 a large one for a whole page, else a small one. */
public class NovelBdShimmerViewWrapper extends FrameLayout {

    public NovelBdShimmerViewWrapper(Context context) {
        super(context);
        setType(0);
    }

    public void setType(int type) {
        removeAllViews();
        ProgressBar progressBar = new ProgressBar(getContext(), null,
                type == 1 ? android.R.attr.progressBarStyleLarge : android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
