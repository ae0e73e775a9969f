package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;

import com.example.novelaarmerge.R;

/** The footer of a pull-to-refresh view, shown while loading more by pulling up is on. */
public class FooterLoadingLayout extends LoadingLayout {

    public FooterLoadingLayout(Context context) {
        super(context, R.layout.novel_pull_refresh_footer);
    }
}
