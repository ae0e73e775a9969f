package callbacks;

import android.app.Activity;

import guideui.DismissClickListener;

/** The ad-free offer of the top notice going away: the guide screen closes with it. */
public class TopNoticeAuthListener extends DismissClickListener {

    public TopNoticeAuthListener(Activity activity) {
        super(activity, 0);
    }
}
