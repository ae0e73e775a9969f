// Stand-in for the reader engine's book description: the book a reader is opened on.
package readerapi;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * What the reader needs of a book. The server id is known as both id and gid (the constructor
 * sets both).
 */
public class BookInfo implements Serializable {

    /** Book types: a server book read online. */
    public static final int TYPE_ONLINE = 1;

    public String id;
    public String gid;
    public String name;
    public String author;
    public String category;
    public String coverImage;
    public String cpName;
    public String source;
    public int type;
    public int bookSource;
    public int sourceType;
    public String sourceData;
    public String currentChapter;
    public String currentChapterId;
    public int currentChapterType;
    public String chapterInfo;
    public int chapterIndex = -1;
    public int chapterCount;
    public String chapterOffset;
    public float chapterPrice;
    public float chapterProgress;
    public float readProgress;
    public int paragraphIndex;
    public String paragraphOffset;
    public float price;
    public boolean nightMode;
    public String freeFlag;
    public String extraJson;
    public String bookExtra;
    public int tagPosition = -1;
    public boolean autoAddShelf;

    public BookInfo() {
    }

    public BookInfo(String id, String name, int type, String currentChapter, int chapterIndex,
                    String currentChapterId, float readProgress, String chapterInfo, String extraJson) {
        this.id = id;
        this.gid = id;
        this.name = name;
        this.type = type;
        this.currentChapter = currentChapter;
        this.chapterIndex = chapterIndex;
        this.currentChapterId = currentChapterId;
        this.readProgress = readProgress;
        this.chapterInfo = chapterInfo;
        this.extraJson = extraJson;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("author", author);
            json.put("type", type);
            json.put("current_chapter", currentChapter);
            json.put("current_chapter_id", currentChapterId);
            json.put("chapter_index", chapterIndex);
            json.put("read_progress", readProgress);
            json.put("extra", extraJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
