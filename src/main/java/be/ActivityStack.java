package be;

import android.app.Activity;

import appcontext.AppContextHolder;

/** The module's screens: the one in front. */
public final class ActivityStack {

    private ActivityStack() {
    }

    public static Activity getTopActivity() {
        return AppContextHolder.getTopActivity();
    }
}
