package cg;

import android.os.CountDownTimer;
import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/** Counts a pay preview's discount offer down: the time left is redrawn each tick, hidden at the end. */
public class TtsCountDownTimer extends CountDownTimer {

    public final PayPreviewManager manager;

    public TtsCountDownTimer(PayPreviewManager manager, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        manager.refreshCountDownText();
        if (manager.isDiscountExpired()) {
            onFinish();
            cancel();
        }
    }

    @Override
    public void onFinish() {
        manager.refreshCountDownText();
        if (manager.buyMoreContainer != null) {
            manager.buyMoreContainer.setVisibility(View.GONE);
        }
    }
}
