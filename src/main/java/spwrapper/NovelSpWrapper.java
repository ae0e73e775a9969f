/*
 * Wraps one named private SharedPreferences file, looked up through the app context on each get
 * call; each put writes a single key with apply and does nothing when prefs is null.
 */
package spwrapper;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextHolder;

/** A settings file of the module by name; prefs is null while the app has no context. */
public class NovelSpWrapper {

    public final SharedPreferences prefs;

    private NovelSpWrapper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static NovelSpWrapper get(String name) {
        Context context = AppContextHolder.getContext();
        // With no app context the wrapper is still returned, holding null, so callers need no null
        // check and their writes are simply dropped.
        return new NovelSpWrapper(context != null ? context.getSharedPreferences(name, Context.MODE_PRIVATE) : null);
    }

    public void putBoolean(String key, boolean value) {
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public void putInt(String key, int value) {
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void putString(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
