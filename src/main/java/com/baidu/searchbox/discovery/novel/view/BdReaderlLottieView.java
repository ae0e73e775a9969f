/*
 * Plays the reader's playing indicator as a Lottie animation, using the light asset for theme
 * style 0 and the night asset for any other style. resetAnimation cancels the current run, loads
 * the matching asset and plays it; if the view is still not animating afterwards, progress goes
 * back to 0 so the first frame shows.
 */
package com.baidu.searchbox.discovery.novel.view;

import theme.ThemeableView;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;

import vm.AdUtils;

public class BdReaderlLottieView extends LottieAnimationView implements ThemeableView {

    /**
     * No constructor sets an image; content comes only from setAnimationTheme or resetAnimation.
     */
    public BdReaderlLottieView(Context context) {
        super(context);
    }

    public BdReaderlLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BdReaderlLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setAnimationTheme(int themeStyle) {
        if (themeStyle == 0) {
            AdUtils.playLottie(this,"lottie/tts/playing_light.json","lottie/tts/images",0);
        } else {
            AdUtils.playLottie(this,"lottie/tts/playing_night.json","lottie/tts/images",0);
        }
    }

    @Override
    public void resetAnimation(int themeStyle) {
        cancelAnimation();
        if (themeStyle == 0) {
            AdUtils.playLottie(this,"lottie/tts/playing_light.json","lottie/tts/images",0);
        } else {
            AdUtils.playLottie(this,"lottie/tts/playing_night.json","lottie/tts/images",0);
        }
        playAnimation();
        if (!isAnimating()) {
            setProgress(0);
        }

    }
}
