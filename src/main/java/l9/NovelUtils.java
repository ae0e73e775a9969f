package l9;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import appcontext.AppContextHolder;
import fp.LocalBookItem;
import fp.NovelItemBase;
import of.NovelBookDataManager;
import utils.AppPrefs;
import utils.ByteUtils;
import vp.TransparentStyleHelper;

/** Helpers of the module: the novel server's address, settings kept as json, book source. */
public final class NovelUtils {

    /** The app setting that holds the novel server's address ("http://127.0.0.1:PORT"). */
    public static final String HOST_SETTING = "novelHost";

    private NovelUtils() {
    }

    /** The novel server's address without a trailing slash; empty when none is set. */
    public static String getHost() {
        String host = AppPrefs.getInstance().getPrefs().getString(HOST_SETTING, "");
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    public static int dp2px(float dp) {
        return Math.round(dp * AppContextHolder.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Where a shelf book's text comes from, as its extra info tells ("legal", "pirated",
     * "hijack"); empty when it does not say.
     */
    public static String getBookSource(String gid) {
        NovelItemBase item = NovelBookDataManager.getInstance().getBookByGid(gid);
        if (!(item instanceof LocalBookItem) || ((LocalBookItem) item).extraInfo == null) {
            return "";
        }
        try {
            return new JSONObject(((LocalBookItem) item).extraInfo).optString("source", "");
        } catch (JSONException e) {
            return "";
        }
    }

    /** The json object kept under key in the settings file prefsName, or null. */
    public static JSONObject getJsonPref(String prefsName, String key) {
        String json = AppContextHolder.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Keeps a new-user task to show later; null clears it. */
    public static void savePendingTask(JSONObject task) {
        SharedPreferences.Editor editor = AppContextHolder.getContext()
                .getSharedPreferences("pref_new_user", Context.MODE_PRIVATE).edit();
        if (task == null) {
            editor.remove("pending_task");
        } else {
            editor.putString("pending_task", task.toString());
        }
        editor.apply();
    }

    /** A user id belongs to a logged-in user. */
    public static boolean isValidUser(String userId) {
        return userId != null && !userId.isEmpty();
    }

    /** Reward for listening (an ad reward) is not offered here. */
    public static boolean isTtsRewardEnabled() {
        return false;
    }

    public static void launchReader(Context context, Intent intent) {
        TransparentStyleHelper.startActivitySafely(context, intent);
    }

    /** The MD5 digest of data as hex text, upper case when asked. */
    public static String md5(byte[] data, boolean upperCase) {
        try {
            String hex = ByteUtils.toHexString(MessageDigest.getInstance("MD5").digest(data));
            return upperCase ? hex.toUpperCase(Locale.ROOT) : hex;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void reportBookOpen(long gid, String title, String category, String extra, String sourceTag) {
        Log.d("NovelStats", "book open " + gid + " " + title);
    }
}
