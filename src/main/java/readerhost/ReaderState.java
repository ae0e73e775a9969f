package readerhost;

import adhost.NovelReaderSession;
import dp.AdLinkOpener;
import readerapi.BookInfo;

/** The open book as the reader side asks for it, and what a reader start left for the reader. */
public final class ReaderState {

    public static Object pendingData;

    private ReaderState() {
    }

    /** The gid of the book in the reader, or null when none is open. */
    public static String getCurrentGid() {
        BookInfo book = BookInfoHolder.getInstance().currentBook;
        if (book == null) {
            book = NovelReaderSession.session.currentBook;
        }
        return book != null ? book.id : null;
    }

    /** The open book's gid as a number; -1 when none is open. */
    public static long getReadingGid() {
        return toBookId(getCurrentGid());
    }

    public static boolean isLiteMode() {
        return AdLinkOpener.isLiteMode();
    }

    /** A gid as a number; -1 for an empty or malformed one. */
    public static long toBookId(String gid) {
        return AdLinkOpener.parseLong(gid);
    }
}
