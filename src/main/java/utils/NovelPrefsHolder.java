/*
 * One shared preferences handle for the module's settings, opened once and shared through a single
 * instance.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextHolder;
import theme.NightMode;

/** The module's settings file (switches such as download_story_switch). */
public class NovelPrefsHolder {

    /**
     * Built when the class first loads, so AppContextHolder needs a context before anything first
     * touches this class.
     */
    public static final NovelPrefsHolder instance = new NovelPrefsHolder();

    public final SharedPreferences mSp;

    private NovelPrefsHolder() {
        mSp = AppContextHolder.getContext().getSharedPreferences(NightMode.PREFS, Context.MODE_PRIVATE);
    }
}
