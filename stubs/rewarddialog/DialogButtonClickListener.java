// Stand-in for the reward dialog's action button (no reward ad here): the dialog closes, then the action runs.
package rewarddialog;

import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.RewardVideoAdAlertDialog;

import guidelisteners.RewardAdListener;

public class DialogButtonClickListener implements View.OnClickListener {

    public final RewardVideoAdAlertDialog.Builder builder;
    public final RewardAdListener action;

    public DialogButtonClickListener(RewardVideoAdAlertDialog.Builder builder, RewardAdListener action) {
        this.builder = builder;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
        action.onClick(v);
    }
}
