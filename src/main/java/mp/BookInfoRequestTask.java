/*
 * Requests one book by gid and turns the server's book object into the reader's BookInfo of an
 * online book. The base task takes the path and params from here and hands parse the response
 * data, which must be a JSONObject.
 */
package mp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import readerapi.BookInfo;
import vp.BaseRequestTask;

/** Fetches a book's info from the novel server (/novel/book) as the reader's BookInfo of an online book. */
public class BookInfoRequestTask extends BaseRequestTask {

    private final long gid;
    /**
     * Not sent to the server; only copied onto the parsed BookInfo.
     */
    private final int bookSource;

    public BookInfoRequestTask(long gid, int bookSource) {
        this.gid = gid;
        this.bookSource = bookSource;
    }

    @Override
    protected String getPath() {
        return "/novel/book";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("gid", String.valueOf(gid));
        return params;
    }

    @Override
    protected Object parse(Object data) throws JSONException {
        // A data value that is not a JSON object makes this cast throw ClassCastException.
        JSONObject book = (JSONObject) data;
        // Author, cover as "image" and source as "cpsrc" are the keys BookShelfManager.add reads
        // back when it shelves the book.
        JSONObject extra = new JSONObject()
                .put("author", book.optString("author"))
                .put("image", book.optString("cover"))
                .put("cpsrc", book.optString("source"));
        // gid and title are required: getString throws JSONException when either is missing, while
        // every opt field falls back to "" or 0.
        BookInfo info = new BookInfo(book.getString("gid"), book.getString("title"), BookInfo.TYPE_ONLINE,
                null, -1, null, 0f, null, extra.toString());
        info.author = book.optString("author");
        info.category = book.optString("category");
        info.coverImage = book.optString("cover");
        info.source = book.optString("source");
        info.chapterCount = book.optInt("chapter_count");
        info.bookSource = bookSource;
        return info;
    }
}
