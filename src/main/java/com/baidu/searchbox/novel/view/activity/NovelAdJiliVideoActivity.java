package com.baidu.searchbox.novel.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

/**
 * The reward video screen a locked chapter's "watch a video" entry opens (extras bookid,
 * chapterID, reward). No ad is served here, so it shows the video view's error state.
 */
public class NovelAdJiliVideoActivity extends Activity {

    public NovelAdJiliVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new NovelAdJiliVideoView(this);
        setContentView(videoView);
        videoView.setNovelAdDataInfo(null);
        videoView.showErrorView();
    }
}
