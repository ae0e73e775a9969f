// Stand-in for the ad-free offer's dialog's end (no payment here): the guide screen closes.
package adauthcallback;

import android.app.Activity;

import guideui.DismissClickListener;

public class AdAuthListener extends DismissClickListener {

    public AdAuthListener(Activity activity, String offerJson) {
        super(activity, 0);
    }
}
