/*
 * Opens a named private SharedPreferences file through the app context, building a new holder on
 * each get call; get needs the app context to be set by then.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextHolder;

/** A settings file of the module, by name. */
public class SpHolder {

    public final SharedPreferences prefs;

    private SpHolder(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SpHolder get(String name) {
        return new SpHolder(AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
