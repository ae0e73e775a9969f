package up;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import fp.NovelBook;
import vp.NetTask;

/**
 * Asks the novel server for a book's whole catalogue (/novel/catalog); the result is a NovelBook.
 */
public class CatalogRequest extends NetTask {

    /** More chapters than any book has: the catalogue comes in one answer. */
    public static final int ALL_CHAPTERS = 100000;

    public final long gid;
    /** Where the book comes from, when not from the novel server. */
    public final String source;
    /** The chapter the reader wants; asked for when it is one of the book's chapter ids. */
    public String chapterId;
    /** The catalogue version this device has: a different one on the server is an update. */
    public String handler;
    /** The book's local file, when its text is on this device. */
    public String localPath;

    public CatalogRequest(long gid, String source) {
        this.gid = gid;
        this.source = source;
    }

    @Override
    protected String getPath() {
        return "/novel/catalog";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("gid", String.valueOf(gid));
        params.put("count", String.valueOf(ALL_CHAPTERS));
        if (chapterId != null && chapterId.startsWith(gid + "_")) {
            params.put("cid", chapterId);
        }
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        return params;
    }

    @Override
    protected Object parse(Object data) throws JSONException {
        NovelBook book = NovelBook.fromJson((JSONObject) data);
        book.hasUpdate = !TextUtils.isEmpty(handler) && !handler.equals(book.handler);
        book.localPath = localPath;
        book.localFile = !TextUtils.isEmpty(localPath);
        return book;
    }
}
