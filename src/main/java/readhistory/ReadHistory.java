/*
 * Keeps a list of recently read books as one JSON array string in private settings, so it survives
 * restarts. save puts the given book at the front and drops its older entry with the same gid.
 * load turns each entry back into an online BookInfo. Both methods lock on the class, so a save
 * cannot interleave with another save or with a load.
 */
package readhistory;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import appcontext.AppContextHolder;
import readerapi.BookInfo;

/** The books read lately, newest first (at most 50), kept in the settings file novel_read_history. */
public final class ReadHistory {

    public static final String PREFS = "novel_read_history";
    public static final String KEY = "books";
    private static final int MAX = 50;

    private ReadHistory() {
    }

    /** The books kept, newest first, each to be opened where it was left; a broken entry ends the list. */
    public static synchronized List<BookInfo> load() {
        // On a parse failure, the books read before the bad entry are still returned; with nothing
        // stored, the default "[]" yields an empty list.
        List<BookInfo> books = new ArrayList<>();
        try {
            JSONArray saved = new JSONArray(AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getString(KEY, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject entry = saved.getJSONObject(i);
                // Only gid is required, so an entry without it throws and ends the list; the name,
                // chapter and chapter id are read leniently. The chapter index is always passed as
                // -1 and the progress as 0, since neither is stored.
                books.add(new BookInfo(entry.getString("gid"), entry.optString("name"), BookInfo.TYPE_ONLINE,
                        entry.optString("chapter", null), -1, entry.optString("chapter_id", null), 0f, null, null));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return books;
    }

    public static synchronized void save(BookInfo book) {
        // A book without an id is skipped because entries are matched on gid.
        if (book == null || book.id == null) {
            return;
        }
        SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            JSONArray old = new JSONArray(prefs.getString(KEY, "[]"));
            JSONArray books = new JSONArray();
            // The new entry always goes first, so the array stays newest first without sorting by
            // the stored time.
            books.put(new JSONObject().put("gid", book.id).put("name", book.name)
                    .put("chapter", book.currentChapter).put("chapter_id", book.currentChapterId)
                    .put("time", System.currentTimeMillis()));
            // The size check counts the new entry. With 50 stored entries and the book not among
            // them, the first 49 are copied and the oldest is dropped. If the book was among the
            // 50, its old copy is skipped and all 49 others fit.
            for (int i = 0; i < old.length() && books.length() < MAX; i++) {
                JSONObject entry = old.optJSONObject(i);
                // An entry that is not an object, or has the book's gid, is left out, so each gid
                // appears at most once.
                if (entry != null && !book.id.equals(entry.optString("gid"))) {
                    books.put(entry);
                }
            }
            // apply() writes asynchronously, but the class lock is held while the next array is
            // built from the in-memory value, so back-to-back saves see each other.
            prefs.edit().putString(KEY, books.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
