package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import download.DownloadState;

/**
 * The action button of a reward-video ad: opens the ad's page, or downloads the ad's app. The
 * download itself is left to the listener, so the button keeps neither its target nor a state.
 */
public class NovelAdJiliVideoDownloadBtnView extends TextView {

    /** Hears the download's state as it changes. */
    public interface StateChangeListener {
        void onStateChanged(DownloadState downloadState);
    }

    public NovelAdJiliVideoDownloadBtnView(Context context) {
        this(context, null);
    }

    public NovelAdJiliVideoDownloadBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setDownloadInfo(String url, String packageName) {
    }

    /** The download handling of a download ad: it takes the button's clicks. */
    public void setListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setStateChangeListener(StateChangeListener listener) {
    }
}
