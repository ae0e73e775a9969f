// Stand-in for the reader engine's manager: the host callback, the catalogue the reader shows,
// its menu and theme.
package ym;

import android.content.Context;
import android.graphics.Color;

import readerbase.BaseReaderCallback;
import theme.NightMode;

public class BrowserManager {

    public static final int THEME_DAY = 0;
    public static final int THEME_NIGHT = 2;

    public static BrowserManager sInstance;

    /** The host's callback, registered by the engine when the reader starts. */
    public BaseReaderCallback readerCallback;
    public int themeMode;

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new BrowserManager();
        }
        sInstance.themeMode = NightMode.isNightMode() ? THEME_NIGHT : THEME_DAY;
    }

    public static void ensureInstance(Context context) {
        init(context);
    }

    public static void initialize(Context context) {
        init(context);
    }

    /** The reader takes its catalogue from the host's data service, so none is handed over here. */
    public void updateCatalog(long gid, int state, Catalog catalog) {
    }

    public void updateCatalogState(long gid, int state) {
    }

    /** Answers the engine queries the host makes by name; null for a name it does not know. */
    public Object invoke(String name) {
        if ("getReaderTheme".equals(name)) {
            return themeMode == THEME_NIGHT ? "defaultDark" : "defaultLight";
        }
        return null;
    }

    public int getBackgroundColor() {
        return themeMode == THEME_NIGHT ? Color.BLACK : Color.WHITE;
    }

    /** This reader has no menu over its pages. */
    public boolean isMenuShowing() {
        return false;
    }

    public void hideMenu() {
    }

    /** This reader turns with the screen. */
    public void setOrientationLocked(boolean locked) {
    }
}
