package guideui;

import android.app.Activity;

/** The notice dialog's end: the guide screen closes with it. */
public class DialogMessageHolder extends DismissClickListener {

    public DialogMessageHolder(Activity activity) {
        super(activity, 0);
    }
}
