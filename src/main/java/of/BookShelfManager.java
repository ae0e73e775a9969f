package of;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import fp.DownloadBookItem;
import fp.LocalBookItem;
import fp.NovelItemBase;
import fp.ShelfBook;
import readerapi.BookInfo;

/** The reader's side of the shelf store: is a book on the shelf, add the book being read. */
public class BookShelfManager {

    private static final BookShelfManager INSTANCE = new BookShelfManager();

    public static BookShelfManager getInstance() {
        return INSTANCE;
    }

    public static BookShelfManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean contains(long gid) {
        return NovelBookDataManager.getInstance().queryBook(gid) != null;
    }

    /** Puts the book being read on the shelf, with what its extra json tells of it. */
    public void add(BookInfo bookInfo) {
        long gid;
        try {
            gid = Long.parseLong(bookInfo.id);
        } catch (NumberFormatException e) {
            return;
        }
        LocalBookItem item = new LocalBookItem();
        item.gid = gid;
        item.bookName = bookInfo.name;
        item.author = bookInfo.author;
        item.coverUrl = bookInfo.coverImage;
        item.lastRead = bookInfo.currentChapter;
        item.chapterId = bookInfo.currentChapterId;
        item.readProgress = bookInfo.readProgress;
        if (bookInfo.extraJson != null) {
            try {
                JSONObject extra = new JSONObject(bookInfo.extraJson);
                if (item.author == null) {
                    item.author = extra.optString("author", null);
                }
                if (item.coverUrl == null) {
                    item.coverUrl = extra.optString("image", null);
                }
                item.cpsrc = extra.optString("cpsrc", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        NovelBookDataManager.getInstance().updateBook(item);
    }

    /** The book's file record, or null when it is not kept as a file. */
    public DownloadBookItem getDownloadItem(long gid) {
        DownloadBookItem item = NovelBookDataManager.getInstance().queryDownload(gid);
        return item.gid == NovelItemBase.UNSET ? null : item;
    }

    /** The shelf book of a gid, or null when it is not on the shelf. */
    public ShelfBook findShelfBook(long gid) {
        if (!contains(gid)) {
            return null;
        }
        DownloadBookItem download = getDownloadItem(gid);
        return new ShelfBook(gid, download != null && download.downloaded);
    }

    /** Whether the whole book is on disk, so its catalogue need not be rewritten. */
    public boolean isFullyCached(ShelfBook book) {
        return book != null && book.fullyCached;
    }
}
