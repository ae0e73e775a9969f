package guideui;

import android.app.Activity;

import readerstatus.ReaderStatusManager;

/** A dialog's negative button: code 0 quits reading (the reader screen closes too), 1 only closes the guide. */
public class DialogCancelListener extends DismissClickListener {

    public static final int QUIT_READING = 0;

    public DialogCancelListener(Activity activity, int code) {
        super(activity, code);
    }

    @Override
    protected void close() {
        if (code == QUIT_READING) {
            ReaderStatusManager.getInstance().finishReader();
        }
        super.close();
    }
}
