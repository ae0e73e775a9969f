package prefhelper;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import appcontext.AppContextHolder;
import l9.NovelUtils;
import spwrapper.NovelSpWrapper;

/** Json values kept in a settings file, and the reader's click state. */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    public static JSONObject getJson(String prefsName, String key) {
        return NovelUtils.getJsonPref(prefsName, key);
    }

    /** now: written before returning rather than in the background. */
    public static void putJson(String prefsName, String key, JSONObject value, boolean now) {
        SharedPreferences.Editor editor = AppContextHolder.getContext()
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value.toString());
        if (now) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static void setClickState(String state) {
        NovelSpWrapper.get("NOVEL_SP_READER").putString("key_click_state", state);
    }
}
