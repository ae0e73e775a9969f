package spwrapper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import appcontext.AppContextHolder;

/** A settings file of the module by name; prefs is null while the app has no context. */
public class NovelSpWrapper {

    private static final Map<String, NovelSpWrapper> WRAPPERS = new HashMap<>();

    public final SharedPreferences prefs;

    private NovelSpWrapper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized NovelSpWrapper get(String name) {
        NovelSpWrapper wrapper = WRAPPERS.get(name);
        if (wrapper == null) {
            Context context = AppContextHolder.getContext();
            wrapper = new NovelSpWrapper(context != null ? context.getSharedPreferences(name, Context.MODE_PRIVATE) : null);
            if (context != null) {
                WRAPPERS.put(name, wrapper);
            }
        }
        return wrapper;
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
