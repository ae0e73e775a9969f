package callback;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import mf.ShelfAddRecordClickListener;
import vp.TaskCallback;

/** The price of several chapters arrived: the pay preview offers to buy them; else it fails. */
public class ChapterPriceCallback implements TaskCallback {

    public final PayPreviewManager manager;
    public final int count;

    public ChapterPriceCallback(PayPreviewManager manager, int count) {
        this.manager = manager;
        this.count = count;
    }

    @Override
    public void onResult(Object data) {
        manager.loadingView.setVisibility(View.GONE);
        manager.onMultiPurchaseClick(count);
    }

    @Override
    public void onFinished() {
        new ShelfAddRecordClickListener(manager).onPayResult(false);
    }
}
