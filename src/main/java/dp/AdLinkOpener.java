package dp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import appcontext.AppContextHolder;
import fp.LocalBookItem;
import fp.NovelBook;
import fp.NovelChapter;
import l9.NovelUtils;
import of.NovelBookDataManager;
import theme.NightMode;
import ym.Catalog;
import ym.ChapterItem;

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

    /**
     * The reader's text size step, 1 to 10; 0 when none was chosen (the pay preview then keeps
     * its own sizes).
     */
    public static int getTextSizeLevel() {
        return prefs().getInt("text_size_level", 0);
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

    /** Where a book's directory is kept on this device. */
    public static File bookDirectoryFile(String gid) {
        return new File(new File(AppContextHolder.getContext().getFilesDir(), "novel_directory"), gid + ".json");
    }

    /** The directory kept for a book (see ok.NovelWriteTask); null when there is none. */
    public static NovelBook loadBookDirectory(String gid) {
        File file = bookDirectoryFile(gid);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return NovelBook.fromJson(new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The server's new catalogue of a book with what this device knows of it: the local file, a
     * source, and (keepOffsets) where each chapter of the same id lies in the local file. With
     * dropCached the cached directory is not used. loadFlag tells how the catalogue was asked for.
     */
    public static NovelBook mergeBook(NovelBook cached, String sourceId, NovelBook fresh, int loadFlag,
                                      boolean keepOffsets, boolean localFile, boolean dropCached) {
        fresh.localFile = localFile;
        if (!TextUtils.isEmpty(sourceId)) {
            fresh.sourceId = sourceId;
        }
        if (cached == null || dropCached) {
            return fresh;
        }
        if (cached.localFile && TextUtils.isEmpty(fresh.localPath)) {
            fresh.localFile = true;
            fresh.localPath = cached.localPath;
        }
        if (fresh.sourceId == null) {
            fresh.sourceId = cached.sourceId;
        }
        if (keepOffsets) {
            Map<String, NovelChapter> known = new HashMap<>();
            for (NovelChapter chapter : cached.chapters) {
                known.put(chapter.cid, chapter);
            }
            for (NovelChapter chapter : fresh.chapters) {
                NovelChapter old = known.get(chapter.cid);
                if (old != null && chapter.end == 0) {
                    chapter.start = old.start;
                    chapter.end = old.end;
                }
            }
        }
        return fresh;
    }

    /** The reader's catalogue of a directory; null when it has no chapters. */
    public static Catalog toCatalog(NovelBook book) {
        if (book == null || book.chapters == null || book.chapters.isEmpty()) {
            return null;
        }
        Catalog catalog = new Catalog(book.gid, book.localFile, book.handler);
        for (NovelChapter chapter : book.chapters) {
            ChapterItem item = new ChapterItem(chapter.cid, chapter.title, chapter.cid);
            item.status = chapter.type;
            item.version = book.handler;
            catalog.addItem(item);
        }
        return catalog;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(NightMode.PREFS, Context.MODE_PRIVATE);
    }
}
