// Stand-in for a tap beside the VIP charge popup (no VIP can be bought here): the popup closes as by its close button.
package guideui;

import android.app.Activity;

public class VipChargeClickListener extends VipCloseListener {

    public final String from;
    public final String focus;

    public VipChargeClickListener(Activity activity, boolean wasPortrait, String from, String focus) {
        super(activity, wasPortrait);
        this.from = from;
        this.focus = focus;
    }
}
