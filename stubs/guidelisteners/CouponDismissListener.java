// Stand-in for the coupon notice's end (no payment here): the guide screen closes.
package guidelisteners;

import android.app.Activity;

import guideui.DismissClickListener;

public class CouponDismissListener extends DismissClickListener {

    public CouponDismissListener(Activity activity) {
        super(activity, 0);
    }
}
