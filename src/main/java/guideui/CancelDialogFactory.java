package guideui;

import android.app.Activity;
import android.content.DialogInterface;

/** A dialog's end heard on the guide's behalf: the guide closes (a wrapping one hands the end on). */
public class CancelDialogFactory extends DismissClickListener {

    private final CancelDialogFactory inner;

    public CancelDialogFactory(Activity activity) {
        super(activity, 0);
        this.inner = null;
    }

    public CancelDialogFactory(CancelDialogFactory inner) {
        super(inner.activity, inner.code);
        this.inner = inner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (inner != null) {
            inner.onDismiss(dialog);
        } else {
            super.onDismiss(dialog);
        }
    }
}
