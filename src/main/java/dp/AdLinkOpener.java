package dp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import appcontext.AppContextHolder;
import fp.LocalBookItem;
import l9.NovelUtils;
import of.NovelBookDataManager;
import theme.NightMode;

/**
 * Helpers around a book the module opens: its ids, the text of its chapters, its place on the
 * shelf, the reader's settings. Purchases are never made here: no chapter is bought or unlocked.
 */
public final class AdLinkOpener {

    private AdLinkOpener() {
    }

    public static String getBaseUrl() {
        return NovelUtils.getHost();
    }

    /** A book id as a number; -1 when it is not one. */
    public static long parseGid(String gid) {
        return parseLong(gid);
    }

    public static long toLong(String value) {
        return parseLong(value);
    }

    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /** The text value of key in a json object text; empty when either is missing. */
    public static String optJsonString(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }

    /** Chapter text as the server sends it (html paragraphs) made plain text. */
    public static String decodeContent(String content) {
        if (content == null) {
            return "";
        }
        return Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /** The extra json handed to the reader with a shelf book. */
    public static String buildBookExtra(long gid) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("gid", gid);
            extra.put("from", "shelf");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra.toString();
    }

    public static boolean containsBook(Context context, String gid) {
        return NovelBookDataManager.getInstance().getBookByGid(gid) != null;
    }

    /** The server has new chapters of a shelf book: its red dot shows. */
    public static void onBookChanged(String gid) {
        long id = parseLong(gid);
        if (id <= 0 || !containsBook(null, gid)) {
            return;
        }
        LocalBookItem item = new LocalBookItem();
        item.gid = id;
        item.updateFlag = 1;
        NovelBookDataManager.getInstance().updateBook(item);
    }

    /** Keeps the chapter index the reader built for a book kept as a file. */
    public static void saveChapterIndex(String index, String novelId) {
        prefs().edit().putString("chapter_index_" + novelId, index).apply();
    }

    /** The reader's text size step, 1 to 10. */
    public static int getTextSizeLevel() {
        return prefs().getInt("text_size_level", 3);
    }

    public static boolean isLiteMode() {
        return prefs().getBoolean("lite_mode", false);
    }

    public static boolean isImmersive() {
        return prefs().getBoolean("immersive", false);
    }

    /** Dialogs are laid out upright in portrait. */
    public static boolean isVerticalDialog() {
        return res.ResourceUtil.isPortrait();
    }

    /** The logged-in user's id: empty, since nobody logs in here. */
    public static String getUserId() {
        return "";
    }

    /** Whether a book was bought: never, since nothing is sold here. */
    public static boolean isBought(long gid) {
        return false;
    }

    public static boolean isUnlocked(long gid) {
        return false;
    }

    /** The reader's trace for statistics: its theme. */
    public static String getTraceLog() {
        return NightMode.isNightMode() ? "night" : "day";
    }

    public static void openLink(Context context, String link) {
        AppContextHolder.openDeeplink(context, link);
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(NightMode.PREFS, Context.MODE_PRIVATE);
    }
}
