package device;

import android.content.res.Resources;

import appcontext.AppContextHolder;

/** What the module needs of the device: its status bar's height and the user it belongs to. */
public final class DeviceInfo {

    private static int statusBarHeight = -1;

    private DeviceInfo() {
    }

    /** The status bar's height in pixels, 0 when the system names none. */
    public static int getStatusBarHeight() {
        if (statusBarHeight < 0) {
            Resources resources = AppContextHolder.getContext().getResources();
            int id = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = id != 0 ? resources.getDimensionPixelSize(id) : 0;
        }
        return statusBarHeight;
    }

    /** The logged-in user's id; null, since nobody logs in here. */
    public static String getUid() {
        return null;
    }

    /** Forgets the measures read so far, for a screen whose configuration may have changed. */
    public static void refresh() {
        statusBarHeight = -1;
    }
}
