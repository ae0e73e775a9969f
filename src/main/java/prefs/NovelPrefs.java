package prefs;

import android.content.SharedPreferences;

import storage.SpHolder;

/** A settings file of the module, by name, for flags. */
public class NovelPrefs {

    private final SharedPreferences prefs;

    public NovelPrefs(String name) {
        prefs = SpHolder.get(name).prefs;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
