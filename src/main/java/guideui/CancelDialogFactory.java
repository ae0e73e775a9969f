package guideui;

import android.app.Activity;

/** A dialog's end heard on the guide's behalf: the guide closes (a wrapping one closes the same guide). */
public class CancelDialogFactory extends DismissClickListener {

    public CancelDialogFactory(Activity activity) {
        super(activity, 0);
    }

    public CancelDialogFactory(CancelDialogFactory inner) {
        super(inner.activity, inner.code);
    }
}
