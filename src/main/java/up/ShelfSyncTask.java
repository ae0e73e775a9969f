package up;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import appcontext.AppContextHolder;
import bi.NovelSpHelper;
import fp.LocalBookItem;
import fp.NovelItemBase;
import gk.AdStatsReporter;
import of.NovelBookDataManager;
import vp.BaseRequestTask;

/**
 * Syncs the shelf's server books with the novel server (/novel/shelf/sync): their names are
 * refreshed and, with checkUpdates, a book whose last chapter changed since the last sync gets
 * its red dot (updateflag 1). With preset and an empty shelf, the server's preset books are put
 * on the shelf, once (the flag has_preset_novel). The result is the number of books updated or
 * added; the server's sync key is kept.
 */
public class ShelfSyncTask extends BaseRequestTask {

    public boolean preset;
    public boolean checkUpdates = true;
    /** The key of the last sync; none on a first sync. */
    public String syncKey;
    public String from;

    @Override
    protected String getPath() {
        return "/novel/shelf/sync";
    }

    @Override
    protected Map<String, String> getParams() {
        StringBuilder gids = new StringBuilder();
        for (LocalBookItem book : NovelBookDataManager.getInstance().getLocalBooks()) {
            if (NovelItemBase.isValidGid(book.gid)) {
                gids.append(gids.length() > 0 ? "," : "").append(book.gid);
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("gids", gids.toString());
        params.put("preset", preset ? "1" : "0");
        if (!TextUtils.isEmpty(syncKey)) {
            params.put("synckey", syncKey);
        }
        if (!TextUtils.isEmpty(from)) {
            params.put("from", from);
        }
        return params;
    }

    @Override
    protected Object parse(Object data) throws JSONException {
        JSONObject answer = (JSONObject) data;
        JSONArray books = answer.getJSONArray("books");
        NovelBookDataManager store = NovelBookDataManager.getInstance();
        int changed = 0;
        for (int i = 0; i < books.length(); i++) {
            JSONObject book = books.getJSONObject(i);
            NovelItemBase row = store.getBookByGid(book.getString("gid"));
            if (row instanceof LocalBookItem) {
                changed += update((LocalBookItem) row, book) ? 1 : 0;
            } else if (row == null && book.optBoolean("preset")) {
                store.updateBook(toShelfBook(book, null));
                changed++;
            }
        }
        if (preset) {
            AppContextHolder.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                    .edit().putBoolean("has_preset_novel", true).apply();
        }
        NovelSpHelper.getInstance("NOVEL_SP_BOOK_SHELF").putString(AdStatsReporter.getShelfSyncKey(),
                answer.optString("synckey"));
        return changed;
    }

    /** Refreshes a shelf book from the server; true when it has a new last chapter (checkUpdates only). */
    private boolean update(LocalBookItem row, JSONObject book) throws JSONException {
        String lastCid = book.getJSONObject("last_chapter").getString("cid");
        String storedCid = extra(row.extraInfo).optString("last_cid", null);
        boolean updated = checkUpdates && storedCid != null && !storedCid.equals(lastCid);
        LocalBookItem change = toShelfBook(book, row.extraInfo);
        if (!checkUpdates && storedCid != null) {
            change.extraInfo = extra(change.extraInfo).put("last_cid", storedCid).toString();
        }
        // A book the server knows opens from the shelf as its own rows do (1); one opened online (2) stays so.
        change.bookSource = row.bookSource == 2 ? LocalBookItem.UNSET : 1;
        change.updateFlag = updated ? 1 : LocalBookItem.UNSET;
        NovelBookDataManager.getInstance().updateBook(change);
        return updated;
    }

    /** The shelf row of a server book: its names, source and last chapter kept in its extra info. */
    private static LocalBookItem toShelfBook(JSONObject book, String extraInfo) throws JSONException {
        LocalBookItem item = new LocalBookItem();
        item.gid = book.getLong("gid");
        item.bookName = book.getString("title");
        item.author = book.optString("author");
        item.coverUrl = book.optString("cover");
        item.bookSource = 1;
        item.updateFlag = 0;
        JSONObject extra = extra(extraInfo)
                .put("source", book.optString("source"))
                .put("category", book.optString("category"))
                .put("last_cid", book.getJSONObject("last_chapter").getString("cid"));
        if (book.optBoolean("preset")) {
            extra.put("preset", true);
        }
        item.extraInfo = extra.toString();
        return item;
    }

    /** A shelf row's extra info (json), empty when it has none. */
    public static JSONObject extra(String extraInfo) {
        try {
            return extraInfo != null ? new JSONObject(extraInfo) : new JSONObject();
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
