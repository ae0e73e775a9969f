/*
 * Builds a BoxAlertDialog whose title, message and first button follow the type fixed at
 * construction, plus a cancel button with no listener. ttsListener is read while the dialog is
 * built, so it has to be set before the dialog is shown. Any dismissal, by a button or otherwise,
 * ends the hosting activity unless it is already finishing.
 */
package ttsdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R;

import ttsdata.TtsMultiRolesInfo;

/**
 * The reading-aloud offers: type 0, listening in return for watching a video (arguments:
 * "ttsJiliData"); type 1, several voices by role (arguments: "ttsMultiRolesInfoData"). The offer's
 * button goes to ttsListener; the screen that shows the dialog closes with it.
 */
public class TtsDialog extends DialogFragment {

    public static final int TYPE_JILI = 0;
    public static final int TYPE_MULTI_ROLES = 1;

    public DialogInterface.OnClickListener ttsListener;
    private final int type;

    /**
     * The framework recreates fragments through this constructor, so a recreated dialog shows the
     * type 0 offer.
     */
    public TtsDialog() {
        this(TYPE_JILI);
    }

    public TtsDialog(int type) {
        this.type = type;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BoxAlertDialog.Builder builder = new BoxAlertDialog.Builder(requireActivity());
        if (type == TYPE_MULTI_ROLES) {
            // No arguments or no entry leaves info null; the default title string is then used and
            // no message is set.
            TtsMultiRolesInfo info = getArguments() != null
                    ? (TtsMultiRolesInfo) getArguments().getSerializable("ttsMultiRolesInfoData") : null;
            builder.setTitle(info != null && info.title != null ? info.title : getString(R.string.novel_tts_multi_roles_title));
            if (info != null && info.desc != null) {
                builder.setMessage(info.desc);
            }
            builder.setPositiveButton(R.string.novel_tts_multi_roles_open, ttsListener);
        } else {
            // This type reads no arguments: its title and button come from fixed strings.
            builder.setTitle(R.string.novel_tts_jili_title);
            builder.setPositiveButton(R.string.novel_tts_jili_watch, ttsListener);
        }
        builder.setNegativeButton(R.string.novel_download_cancel, null);
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
