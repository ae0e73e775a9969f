// Stand-in for the reading privilege dialog's end (no payment here): the guide screen closes.
package privilege;

import android.app.Activity;

import guideui.DismissClickListener;

public class PrivilegeListener extends DismissClickListener {

    public PrivilegeListener(Activity activity) {
        super(activity, 0);
    }
}
