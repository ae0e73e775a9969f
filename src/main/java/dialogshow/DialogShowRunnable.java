package dialogshow;

import android.app.Activity;

import com.baidu.android.ext.widget.dialog.BdDialog;

import appcontext.AppContextHolder;

/** Shows a built dialog over the screen in front when it runs. */
public class DialogShowRunnable implements Runnable {

    public final BdDialog.Builder builder;

    public DialogShowRunnable(BdDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        Activity top = AppContextHolder.getTopActivity();
        if (top != null && !top.isFinishing()) {
            builder.show(top);
        }
    }
}
