package hostapp;

import android.app.Activity;
import android.content.Context;

import appcontext.AppContextHolder;
import gk.AdStatsReporter;

/** The host app as the reader side sees it: its top screen and its event bus. */
public final class HostBridge {

    private HostBridge() {
    }

    /** The activity in front, or the application when there is none. */
    public static Context getTopContext() {
        Activity top = AppContextHolder.getTopActivity();
        return top != null ? top : AppContextHolder.getContext();
    }

    public static void postEvent(Object event) {
        AdStatsReporter.post(event);
    }
}
