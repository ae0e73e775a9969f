package lottieloader;

import android.app.Activity;
import android.content.res.Resources;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;

import vm.AdUtils;

/** Plays a named animation ("name" is the asset lottie/name.json) in a view, repeated repeatCount times. */
public class ImageTintHelper {

    public final int repeatCount;

    public ImageTintHelper(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void loadAnimation(Activity activity, Resources resources, LottieAnimationView view, String name) {
        AdUtils.playLottie(view, "lottie/" + name + ".json", "lottie/images", repeatCount);
    }
}
