/*
 * Lottie animation view used as the playing indicator in catalog rows. startDelayedAnimation posts
 * a DownloadTask holding this view and the night mode value, to run 50 ms later. resetAnimation
 * calls a(), sets progress to 0 unless e() returns true, then calls f().
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import anim.VoiceAnimControl;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;

import task.DownloadTask;

public class CatalogItemLottieView extends LottieAnimationView implements VoiceAnimControl {
    public CatalogItemLottieView(Context context) {
        super(context);
    }

    public CatalogItemLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatalogItemLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void startDelayedAnimation(final int nightMode) {
        // nightMode is forwarded unchanged; the catalog adapter passes 1 in night mode and 0
        // otherwise.
        postDelayed(new DownloadTask(this, nightMode), 50);
    }

    @Override
    public void resetAnimation(int nightMode) {
        a();
        if (!e()) {
            setProgress(0.0F);
        }
        f();
    }
}
