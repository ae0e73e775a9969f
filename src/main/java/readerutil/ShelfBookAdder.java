package readerutil;

import dp.AdLinkOpener;
import fp.LocalBookItem;
import of.NovelBookDataManager;
import readerapi.BookInfo;

/** Puts the reader's book on the shelf, with what the reader knows of it and where it came from. */
public class ShelfBookAdder {

    public final BookInfo book;

    public ShelfBookAdder(BookInfo book) {
        this.book = book;
    }

    public void addToShelf(int bookSource) {
        long gid = AdLinkOpener.parseLong(book.gid);
        if (gid <= 0) {
            return;
        }
        LocalBookItem item = new LocalBookItem();
        item.gid = gid;
        item.bookName = book.name;
        item.author = book.author;
        item.coverUrl = book.coverImage;
        item.freeFlag = book.freeFlag;
        item.chapterId = book.currentChapterId;
        item.bookSource = bookSource;
        NovelBookDataManager.getInstance().updateBook(item);
    }
}
