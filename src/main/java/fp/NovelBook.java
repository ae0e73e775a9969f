package fp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's directory: its chapters, as the server's catalogue gives them and as they are kept on
 * this device (with where each lies in the book's local file, for a downloaded book).
 */
public class NovelBook {

    public String gid;
    public String title;
    /** The catalogue's version: it changes when the server's chapters change. */
    public String handler;
    /** The server's catalogue is newer than the one asked with. */
    public boolean hasUpdate;
    /** The chapters' text is in the local file localPath. */
    public boolean localFile;
    public String localPath;
    /** Where the text comes from when not from the novel server; null for a server book. */
    public String sourceId;
    public List<NovelChapter> chapters = new ArrayList<>();

    /** The data of a catalogue answer, or a directory kept with toJson. */
    public static NovelBook fromJson(JSONObject json) throws JSONException {
        NovelBook book = new NovelBook();
        book.gid = json.optString("gid");
        book.title = json.optString("title");
        book.handler = json.optString("version");
        book.localFile = json.optBoolean("local_file");
        book.localPath = json.optString("local_path", null);
        book.sourceId = json.optString("source_id", null);
        JSONArray list = json.getJSONArray("chapters");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            NovelChapter chapter = new NovelChapter();
            chapter.cid = item.optString("cid");
            chapter.title = item.optString("title");
            chapter.type = item.has("free") ? (item.optBoolean("free") ? 0 : NovelChapter.TYPE_PAID)
                    : item.optInt("type");
            chapter.start = item.optInt("start");
            chapter.end = item.optInt("end");
            book.chapters.add(chapter);
        }
        return book;
    }

    public JSONObject toJson() throws JSONException {
        JSONArray list = new JSONArray();
        for (NovelChapter chapter : chapters) {
            list.put(new JSONObject().put("cid", chapter.cid).put("title", chapter.title)
                    .put("type", chapter.type).put("start", chapter.start).put("end", chapter.end));
        }
        return new JSONObject().put("gid", gid).put("title", title).put("version", handler)
                .put("local_file", localFile).put("local_path", localPath).put("source_id", sourceId)
                .put("chapters", list);
    }
}
