/*
 * Wraps the SharedPreferences that SpHolder holds under a name, for string reads and for string,
 * int and long writes. getInstance builds a new wrapper on each call, so nothing is cached here.
 */
package bi;

import android.content.SharedPreferences;

import storage.SpHolder;

/** A settings file of the module, by name, with the reads and writes the shelf makes. */
public class NovelSpHelper {

    public final SharedPreferences preferences;

    private NovelSpHelper(String name) {
        preferences = SpHolder.get(name).prefs;
    }

    public static NovelSpHelper getInstance(String name) {
        return new NovelSpHelper(name);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply changes the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
