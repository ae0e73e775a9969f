package novel.common.ui.widget.toast.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The module's short message: a system toast, shown on the main thread whatever thread asks.
 * The factory names are the ones the module's parts use; all build the same toast.
 */
public class NovelToast {

    private final Context context;
    private final CharSequence text;
    private int gravity = -1;

    private NovelToast(Context context, CharSequence text) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.text = text;
    }

    public static NovelToast ofText(Context context, String text) {
        return new NovelToast(context, text);
    }

    public static NovelToast ofResource(Context context, int resId) {
        return new NovelToast(context, context.getString(resId));
    }

    public static NovelToast makeText(Context context, String text) {
        return ofText(context, text);
    }

    public static NovelToast make(Context context, String text) {
        return ofText(context, text);
    }

    public static NovelToast fromText(Context context, String text) {
        return ofText(context, text);
    }

    public static NovelToast fromResource(Context context, int resId) {
        return ofResource(context, resId);
    }

    public void show() {
        show(false);
    }

    /** Shows the toast, for the long duration when asked. */
    public void show(boolean longDuration) {
        final int duration = longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, text, duration);
                if (gravity != -1) {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
            }
        });
    }

    public void showToast(boolean longDuration) {
        show(longDuration);
    }

    /** At the bottom of the screen. */
    public void showBottom() {
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        show(false);
    }

    /** In the middle of the screen, for a message that must be seen. */
    public void showHighlight() {
        gravity = Gravity.CENTER;
        show(false);
    }
}
