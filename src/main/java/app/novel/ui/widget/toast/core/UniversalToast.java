package app.novel.ui.widget.toast.core;

import android.content.Context;

import novel.common.ui.widget.toast.impl.NovelToast;

/** The module's toast under the name the home screen uses. */
public final class UniversalToast {

    private UniversalToast() {
    }

    public static NovelToast makeText(Context context, String text) {
        return NovelToast.makeText(context, text);
    }
}
