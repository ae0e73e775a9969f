package host;

import android.app.Activity;
import android.content.Context;

import appcontext.AppContextHolder;

/** The context the module starts its screens from: the screen in front, else the application. */
public final class HostContext {

    private HostContext() {
    }

    public static Context getContext() {
        Activity top = AppContextHolder.getTopActivity();
        return top != null && !top.isFinishing() ? top : AppContextHolder.getContext();
    }
}
