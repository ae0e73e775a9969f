/*
 * Singleton that hands a book to ReaderBridge to start the reader; all three open methods reach
 * openBook, which does nothing for a null book.
 */
package dp;

import android.content.Context;

import readerapi.BookInfo;
import readerapi.ReaderBridge;

/** Opens the reader on a book: hands the book to the reader engine. */
public class ReaderLauncher {

    private static final ReaderLauncher INSTANCE = new ReaderLauncher();

    public static ReaderLauncher getInstance() {
        return INSTANCE;
    }

    public void openBook(Context context, BookInfo book, boolean resume) {
        if (book != null) {
            ReaderBridge.getInstance().startReader(context, book, resume);
        }
    }

    public void openOnlineBook(Context context, BookInfo book, boolean resume) {
        openBook(context, book, resume);
    }

    /**
     * A ShelfBookAdder is a BookInfo, so shelf books take the same path as any other book.
     */
    public void openReader(Context context, ShelfBookAdder book, boolean resume) {
        openBook(context, book, resume);
    }
}
