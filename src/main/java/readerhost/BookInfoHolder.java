package readerhost;

import fp.NovelItemBase;
import readerapi.BookInfo;

/** The book in the reader and its shelf row. */
public class BookInfoHolder {

    private static final BookInfoHolder INSTANCE = new BookInfoHolder();

    public volatile BookInfo currentBook;
    public volatile NovelItemBase currentItem;

    public static BookInfoHolder getInstance() {
        return INSTANCE;
    }
}
