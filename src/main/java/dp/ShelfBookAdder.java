package dp;

import org.json.JSONException;
import org.json.JSONObject;

import readerapi.BookInfo;

/**
 * A shelf book handed to the reader: the book's reader info with what the shelf knows of it
 * (cover, source, the file of a downloaded book, the last read position).
 */
public class ShelfBookAdder extends BookInfo {

    public String bookName;
    public String bookKey;
    public String coverUrl;
    public String cpSource;
    public String extraTag;
    public String extraInfo;
    public String readExtra;
    public String lastRead;
    public String lastChapterId;
    public String downloadInfo;
    public String filePath;
    public long fileSize;
    public long downloadId;
    public int catalogFrom;

    public ShelfBookAdder(String gid, String name, int type, String extraTag, String source) {
        super(gid, name, type, null, -1, null, 0f, null, null);
        this.bookName = name;
        this.extraTag = extraTag;
        this.source = source;
    }

    /** A server book of the shelf. */
    public ShelfBookAdder(String gid, String name, int type, String extraTag, String chapterInfo, String cpSource,
                          String freeFlag, String extraInfo, String author, String coverUrl, String chapterId,
                          long chapterIndex) {
        this(gid, name, type, extraTag, null);
        this.chapterInfo = chapterInfo;
        this.cpSource = cpSource;
        this.freeFlag = freeFlag;
        this.extraInfo = extraInfo;
        this.author = author;
        this.coverUrl = coverUrl;
        this.coverImage = coverUrl;
        this.currentChapterId = chapterId;
        this.lastChapterId = chapterId;
        this.chapterIndex = (int) chapterIndex;
    }

    /** A book kept as a downloaded file. */
    public ShelfBookAdder(String gid, String name, int type, String extraTag, String chapterInfo, String filePath,
                          long fileSize, long downloadId) {
        this(gid, name, type, extraTag, null);
        this.chapterInfo = chapterInfo;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.downloadId = downloadId;
    }

    /** The key the reader keeps the book's progress under: its file, or its server id. */
    public String buildKey() {
        return filePath != null ? "file:" + filePath : "gid:" + gid;
    }

    public float getReadProgress() {
        return readProgress;
    }

    /** Takes author, category, cover, source and download info from the book's extra json. */
    public void parseExtra(String extraJson) {
        if (extraJson == null) {
            return;
        }
        try {
            JSONObject extra = new JSONObject(extraJson);
            author = extra.optString("author", author);
            category = extra.optString("category", category);
            coverUrl = extra.optString("image", coverUrl);
            source = extra.optString("cpsrc", source);
            downloadInfo = extra.optString("download_info", downloadInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
