package q9;

import ci.CommentData;
import android.text.TextUtils;

import fp.LocalBookItem;
import mf.ShelfBookItem;
import model.BookInfo;
import nk.FeatureSwitch;
import of.NovelBookDataManager;

/** Shelf helpers for a book the download and statistics parts hold. */
public final class BookmarkUtils {

    /** The switch of the newer purchase flow; none is set in this build. */
    public static FeatureSwitch featureSwitch;

    private BookmarkUtils() {
    }

    /** Readers' comments on a chapter: there is no comment server here, so none. */
    public static CommentData getCommentData(String cid) {
        return null;
    }

    /** A limited-free book, whose reading access is checked before it opens. */
    public static boolean isReadable(ShelfBookItem item) {
        return item != null && !TextUtils.isEmpty(item.freeFlag);
    }

    public static boolean isInShelf(BookInfo book) {
        return book != null && NovelBookDataManager.getInstance().getBookByGid(book.gid) != null;
    }

    /** Puts the book on the shelf, recording where it came from. */
    public static void addToShelf(BookInfo book, int bookSource) {
        long gid = dp.AdLinkOpener.parseLong(book.gid);
        if (gid <= 0) {
            return;
        }
        LocalBookItem item = new LocalBookItem();
        item.gid = gid;
        item.bookSource = bookSource;
        NovelBookDataManager.getInstance().updateBook(item);
    }
}
