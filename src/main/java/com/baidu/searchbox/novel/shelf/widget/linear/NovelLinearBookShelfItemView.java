package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.example.novelaarmerge.R;

/** A book row of the shelf's list mode, whose download state can be changed in place. */
public class NovelLinearBookShelfItemView extends AbsNovelBookShelfItemView {

    private String stateText = "";
    private String updateInfo;

    public NovelLinearBookShelfItemView(Context context) {
        super(context, false);
    }

    public void setItemState(String state) {
        stateText = state;
        infoView.setText(joinInfo(stateText, updateInfo));
    }

    public void setItemUpdateInfo(String info) {
        updateInfo = info;
        infoView.setText(joinInfo(stateText, updateInfo));
    }

    public void setProgress(int progress) {
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
    }

    /** The download ended: state 0 is done, and the row shows the book is being prepared. */
    public void updateState(int state, int fileType) {
        progressBar.setVisibility(GONE);
        if (state == 0) {
            infoView.setText(getResources().getString(R.string.novel_processing));
        }
    }
}
