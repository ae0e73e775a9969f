package com.baidu.searchbox.discovery.novel.view.lottie;

import android.content.Context;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;

/** The animation the reader plays while a reward plays. */
public class BdReaderRewardLottieView extends LottieAnimationView {

    public BdReaderRewardLottieView(Context context) {
        super(context);
    }
}
