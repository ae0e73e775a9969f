/*
 * Attaching the view refreshes the manager's countdown text, and detaching cancels the manager's
 * timer if it has one.
 */
package zc;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/** The pay preview's countdown runs only while the preview is on screen. */
public class AttachStateListener implements View.OnAttachStateChangeListener {

    public final PayPreviewManager manager;

    public AttachStateListener(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        manager.refreshCountDownText();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // A null timer has nothing to cancel.
        if (manager.countDownTimer != null) {
            manager.countDownTimer.cancel();
        }
    }
}
