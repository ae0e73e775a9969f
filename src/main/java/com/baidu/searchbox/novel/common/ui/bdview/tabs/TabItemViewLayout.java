package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A tab's indicator view. A click does what the tab widget set (switch to the tab), after the
 * extra listener the screen adds.
 */
public class TabItemViewLayout extends LinearLayout {

    private OnClickListener extraTabClickListener;

    public TabItemViewLayout(Context context) {
        super(context);
    }

    public void setExtraTabClickListener(OnClickListener listener) {
        extraTabClickListener = listener;
    }

    @Override
    public void setOnClickListener(final OnClickListener tabClick) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extraTabClickListener != null) {
                    extraTabClickListener.onClick(v);
                }
                if (tabClick != null) {
                    tabClick.onClick(v);
                }
            }
        });
    }
}
