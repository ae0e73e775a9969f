package readerui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ym.BrowserManager;

/** Colours of the reader's views: its page background, and the system notification's title colour. */
public final class ViewColorUtils {

    /** The colour of a notification's text, found by findTitleColor; null before. */
    public static Integer titleColor;

    private ViewColorUtils() {
    }

    public static void applyBackground(View view) {
        if (view != null) {
            BrowserManager.init(view.getContext());
            view.setBackgroundColor(BrowserManager.sInstance.getBackgroundColor());
        }
    }

    /** Looks in a sample notification's views for its sample text and keeps that text's colour. */
    public static boolean findTitleColor(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && "SOME_SAMPLE_TEXT".equals(String.valueOf(((TextView) child).getText()))) {
                titleColor = ((TextView) child).getCurrentTextColor();
                return true;
            }
            if (child instanceof ViewGroup && findTitleColor((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }
}
