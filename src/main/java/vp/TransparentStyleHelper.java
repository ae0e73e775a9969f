package vp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import appcontext.AppContextHolder;
import gk.AdStatsReporter;
import l9.NovelUtils;

/** Network state, the novel server's address, and safe activity starts for the module. */
public final class TransparentStyleHelper {

    private TransparentStyleHelper() {
    }

    public static boolean isNetworkAvailable() {
        return AdStatsReporter.isNetworkAvailable(AppContextHolder.getContext());
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    /** Chapters are fetched from the server before a cached copy is used. */
    public static boolean isOnlineFirst() {
        return true;
    }

    public static String getHost() {
        return NovelUtils.getHost();
    }

    /** Whether pages can be loaded from the novel server: its address is set. */
    public static boolean isHostReady() {
        return !NovelUtils.getHost().isEmpty();
    }

    /** This host lets every screen of the module start: no launch is intercepted. */
    public static boolean interceptLaunch(Activity activity) {
        return false;
    }

    /** Starts the activity; one that is not there is only logged. */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
