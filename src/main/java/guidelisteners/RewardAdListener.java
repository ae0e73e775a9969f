package guidelisteners;

import android.app.Activity;

import guideui.DismissClickListener;

/** The reward dialog's action button: the reward is taken, the guide closes. */
public class RewardAdListener extends DismissClickListener {

    public RewardAdListener(Activity activity) {
        super(activity, 0);
    }
}
