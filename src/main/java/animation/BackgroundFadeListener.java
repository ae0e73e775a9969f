/*
 * On each animation frame, sets the guide activity's window background to a colour between fully
 * clear and the dim colour.
 */
package animation;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Window;

import com.example.novelaarmerge.R;

import res.ResourceUtil;

/** Fades a guide's window background from clear to the dim colour as the animation runs. */
public class BackgroundFadeListener implements ValueAnimator.AnimatorUpdateListener {

    public final Activity activity;
    public final ArgbEvaluator evaluator;

    public BackgroundFadeListener(Activity activity, ArgbEvaluator evaluator) {
        this.activity = activity;
        this.evaluator = evaluator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Window window = activity.getWindow();
        if (window != null) {
            // The dim colour is blended channel by channel from clear (0): fraction 0 gives clear,
            // 1 gives the full dim colour, and 0.5 puts each ARGB channel halfway.
            int color = (Integer) evaluator.evaluate(animation.getAnimatedFraction(), 0,
                    ResourceUtil.getColor(R.color.novel_color_a5000000));
            window.getDecorView().setBackgroundColor(color);
        }
    }
}
