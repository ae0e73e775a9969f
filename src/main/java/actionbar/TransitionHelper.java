package actionbar;

import android.app.Activity;

import appcontext.AppContextHolder;

/** Screen transitions for a start from outside an activity: they apply to the screen in front. */
public final class TransitionHelper {

    private TransitionHelper() {
    }

    /** The enter pair animates the start now; the exit pair is the one the back transition uses. */
    public static void overrideTransition(int enterIn, int enterOut, int exitIn, int exitOut) {
        Activity top = AppContextHolder.getTopActivity();
        if (top != null) {
            top.overridePendingTransition(enterIn, enterOut);
        }
    }
}
