package theme;

import android.content.Context;

import appcontext.AppContextHolder;

/**
 * The module's day/night theme, kept in the novel settings. The module shows day colours until
 * something turns night mode on.
 */
public final class NightMode {

    public static final String PREFS = "novel_settings";
    public static final String KEY = "night_mode";

    private NightMode() {
    }

    public static boolean isNightMode() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY, false);
    }

    public static boolean isNight() {
        return isNightMode();
    }

    public static boolean isEnabled() {
        return isNightMode();
    }

    /** The price the reader shows for a chapter: the chapter's own price. */
    public static float priceFor(float price, int chapterIndex) {
        return chapterIndex >= 0 ? price : 0f;
    }

    /** The theme the reader opens a chapter in: the module's current one. */
    public static boolean nightModeFor(int chapterIndex) {
        return isNightMode();
    }
}
