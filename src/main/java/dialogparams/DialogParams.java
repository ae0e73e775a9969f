/*
 * Holds the views and listeners a dialog builder fills in before the dialog is shown; every field
 * stays null until set, except cancelable.
 */
package dialogparams;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A dialog's views and behaviour as its builder sets them up. */
public class DialogParams {

    public RelativeLayout rootView;
    public LinearLayout messageContainer;
    public TextView messageView;
    public TextView actionButton;
    public ImageView closeButton;
    /**
     * Starts as TRUE, so a dialog is cancelable unless the builder sets this otherwise.
     */
    public Boolean cancelable = Boolean.TRUE;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnShowListener showListener;
    public DialogInterface.OnKeyListener keyListener;
}
