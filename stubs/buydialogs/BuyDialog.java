// Stand-in for the module's purchase dialogs: an offer here can never be bought (payment answers unpaid).
package buydialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R;

/** Shows the offer's title, says it cannot be bought, and closes; its listener (or else its screen) hears the end. */
public class BuyDialog extends DialogFragment {

    private final int titleRes;

    public BuyDialog(int titleRes) {
        this.titleRes = titleRes;
    }

    protected DialogInterface.OnDismissListener closeListener() {
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BoxAlertDialog.Builder builder = new BoxAlertDialog.Builder(requireActivity());
        builder.setTitle(titleRes);
        builder.setMessage(getString(R.string.novel_pay_unavailable));
        builder.setPositiveButton(R.string.novel_dialog_close, null);
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogInterface.OnDismissListener listener = closeListener();
        FragmentActivity activity = getActivity();
        if (listener != null) {
            listener.onDismiss(dialog);
        } else if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
