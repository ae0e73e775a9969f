/*
 * Keeps bar styles under two names per edge and paints them onto the activity's window when
 * apply() runs. For each edge, the statusBar or navigationBar field wins over topStyle or
 * bottomStyle, and an edge with neither is left as it is. Only the top style touches icon shade
 * and fullscreen; the bottom style sets just the colour.
 */
package titlebar;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import statusbar.SearchBarBase;

/**
 * Styles a screen's status bar (top) and navigation bar (bottom). A screen names the styles
 * under either pair of names; apply() colours the bars of its window.
 */
public class SearchTopBar extends SearchBarBase {

    /** How one system bar looks. */
    public static class Style {
        public int color;
        public boolean darkIcons;
        /**
         * True by default, so a new style keeps the status bar shown.
         */
        public boolean visible = true;
        public boolean translucent;
    }

    private final Activity activity;
    public Style topStyle;
    public Style bottomStyle;
    public Style statusBarStyle;
    public Style navigationBarStyle;

    public SearchTopBar(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void apply() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        Style top = statusBarStyle != null ? statusBarStyle : topStyle;
        Style bottom = navigationBarStyle != null ? navigationBarStyle : bottomStyle;
        // Without this flag the window does not draw the bar colours set below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (top != null) {
            window.setStatusBarColor(top.color);
            int flags = window.getDecorView().getSystemUiVisibility();
            // Each flag is changed one bit at a time on the current value, so the other flags
            // already on the decor view stay as they are.
            flags = top.darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            flags = top.visible ? flags & ~View.SYSTEM_UI_FLAG_FULLSCREEN : flags | View.SYSTEM_UI_FLAG_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(flags);
        }
        if (bottom != null) {
            window.setNavigationBarColor(bottom.color);
        }
    }
}
