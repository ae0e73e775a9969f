package lo;

import android.app.Activity;
import android.content.DialogInterface;

import gk.AdStatsReporter;

/** A shelf dialog raised over a screen was closed: reported under the screen's name. */
public class DialogDismissHandler implements DialogInterface.OnDismissListener {

    private final Activity activity;

    public DialogDismissHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AdStatsReporter.ubcEvent(activity.getClass().getSimpleName(), "close", "shelf", "economic_dialog", null, null, null);
    }
}
