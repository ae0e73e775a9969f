// Stand-in for the reader's toast task: shows its message.
package chapterad;

import android.text.TextUtils;

import appcontext.AppContextHolder;
import novel.common.ui.widget.toast.impl.NovelToast;

public class ToastEvent implements Runnable {

    public final String message;

    public ToastEvent(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(message)) {
            NovelToast.makeText(AppContextHolder.getContext(), message).show();
        }
    }
}
