// Stand-in for the reward dialog's close button (no reward ad here): the dialog and its screen close.
package rewarddialog;

import android.app.Activity;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.RewardVideoAdAlertDialog;

public class DialogCloseClickListener implements View.OnClickListener {

    public final RewardVideoAdAlertDialog.Builder builder;

    public DialogCloseClickListener(RewardVideoAdAlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        Activity owner = (Activity) v.getContext();
        builder.dialog.dismiss();
        if (!owner.isFinishing()) {
            owner.finish();
        }
    }
}
