package mf;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import cg.CloudJumpCallback;
import novel.common.ui.widget.toast.impl.NovelToast;
import op.NumberTextUtils;

/**
 * How a purchase from the pay preview ended: the preview stops loading and its buy button works
 * again; a bought chapter is reloaded by the reader. Nothing is sold here, so every purchase ends
 * in the failure toast.
 */
public class ShelfAddRecordClickListener implements CloudJumpCallback.ResultListener {

    public final PayPreviewManager manager;

    public ShelfAddRecordClickListener(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPayResult(boolean success) {
        if (manager.loadingView != null) {
            manager.loadingView.setVisibility(View.GONE);
        }
        if (manager.paySubmitButton != null) {
            manager.paySubmitButton.setClickable(true);
        }
        if (success) {
            NumberTextUtils.sendEvent("reload", "");
        } else {
            NovelToast.fromResource(manager.context, R.string.novel_pay_unavailable).show(false);
        }
    }
}
