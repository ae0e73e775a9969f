package guideui;

import android.app.Activity;

/** The "continue reading" dialog going away: the guide screen closes with it. */
public class ReadFlowCancelListener extends DismissClickListener {

    public ReadFlowCancelListener(Activity activity, int code) {
        super(activity, code);
    }
}
