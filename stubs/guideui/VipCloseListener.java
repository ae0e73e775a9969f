// Stand-in for closing the VIP charge popup (no VIP can be bought here): a screen turned for it turns back, and it closes.
package guideui;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import ym.BrowserManager;

public class VipCloseListener extends DismissClickListener {

    public final boolean wasPortrait;

    public VipCloseListener(Activity activity, boolean wasPortrait) {
        super(activity, 0);
        this.wasPortrait = wasPortrait;
    }

    @Override
    protected void close() {
        if (!wasPortrait) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            BrowserManager.init(activity);
            BrowserManager.sInstance.setOrientationLocked(false);
        }
        super.close();
    }
}
