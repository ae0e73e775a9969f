// Stand-in for the ad-free rules dialog's end (no payment here): the guide screen closes.
package adrule;

import android.app.Activity;

import guideui.DismissClickListener;

public class AdAuthRuleListener extends DismissClickListener {

    public AdAuthRuleListener(Activity activity) {
        super(activity, 0);
    }
}
