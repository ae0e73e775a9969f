/*
 * Shows a plain AlertDialog whose title and message come from a ShelfEconomicData argument; its OK
 * button only dismisses. On dismissal the platform handling runs first, then the dialog is passed
 * on to dismissListener if one was set.
 */
package hk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import ci.ShelfEconomicData;
import lo.DialogDismissHandler;

/** The shelf's money-saving offer (argument "bookshelfEconomicData"); dismissListener hears it close. */
public class BookShelfEconomicDialog extends DialogFragment {

    public DialogDismissHandler dismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is created. A missing entry leaves both the
        // title and the message null.
        ShelfEconomicData data = (ShelfEconomicData) getArguments().getSerializable("bookshelfEconomicData");
        return new AlertDialog.Builder(getActivity())
                .setTitle(data != null ? data.title : null)
                .setMessage(data != null ? data.content : null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
