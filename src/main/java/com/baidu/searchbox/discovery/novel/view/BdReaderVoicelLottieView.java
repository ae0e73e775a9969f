/*
 * Shows the reader's voice play control as a Lottie animation, and the theme style chooses between
 * a light asset and a night asset. The two constructors that take attributes set a stop drawable
 * as the image at once. resetAnimation cancels the animation, reloads the matching asset, plays it
 * and then sets the same drawable again.
 */
package com.baidu.searchbox.discovery.novel.view;

import theme.ThemeableView;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;
import com.example.novelaarmerge.R;

import res.ResourceUtil;
import vm.AdUtils;

public class BdReaderVoicelLottieView extends LottieAnimationView implements ThemeableView {


    public BdReaderVoicelLottieView(Context context) {
        super(context);
    }

    public BdReaderVoicelLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(ResourceUtil.getDrawable(R.drawable.novel_voice_tts_ai_play_stop));
    }

    public BdReaderVoicelLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageDrawable(ResourceUtil.getDrawable(R.drawable.novel_voice_tts_ai_play_stop));
    }



    @Override
    public void setAnimationTheme(int themeStyle) {
        // Style 0 selects the light asset; every other value selects the night one, and
        // resetAnimation makes the same choice.
        if (themeStyle == 0) {
            AdUtils.playLottie(this,"lottie/tts/reader_vip_animation_light.json","lottie/tts/images",0);
        } else {
            AdUtils.playLottie(this,"lottie/tts/reader_vip_animation_night.json","lottie/tts/images",0);
        }
    }


    @Override
    public void resetAnimation(int themeStyle) {
        cancelAnimation();
        if (themeStyle == 0) {
            AdUtils.playLottie(this,"lottie/tts/reader_vip_animation_light.json","lottie/tts/images",0);
        } else {
            AdUtils.playLottie(this,"lottie/tts/reader_vip_animation_night.json","lottie/tts/images",0);
        }
        playAnimation();
        // The stop drawable is set after playAnimation, the same image the attribute constructors
        // install.
        setImageDrawable(ResourceUtil.getDrawable(R.drawable.novel_voice_tts_ai_play_stop));
    }
}
