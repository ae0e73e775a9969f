/*
 * Passes the dialog and the pressed button's index straight on to the guide option, so a dialog
 * button acts as that option.
 */
package dialogbuttons;

import android.content.DialogInterface;

import guideui.OptionClickListener;

/** A dialog button that does its guide option. */
public class ReadContinueListener implements DialogInterface.OnClickListener {

    public final OptionClickListener option;

    public ReadContinueListener(OptionClickListener option) {
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        option.onClick(dialog, which);
    }
}
