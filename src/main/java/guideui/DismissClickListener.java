package guideui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import novel.common.ui.widget.toast.impl.NovelToast;

/**
 * Closes a guide screen: from a view's click, a dialog button or a dialog going away. The code
 * tells the callers' buttons apart; subclasses do their button's work in close().
 */
public class DismissClickListener implements View.OnClickListener, DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener {

    public final Activity activity;
    public final int code;

    public DismissClickListener(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        close();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        close();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        close();
    }

    protected void close() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Tells the user, in a toast, why the guide's offer cannot be had here. */
    protected void tell(int textRes) {
        NovelToast.ofResource(activity, textRes).show();
    }
}
