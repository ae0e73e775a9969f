/*
 * Takes the BookInfo passed under the "book_info" extra and makes it the current book in
 * BookInfoHolder, along with its shelf row. The statistics state gets a model.BookInfo carrying
 * only the gid, and the reader is marked not exited.
 */
package readerhost;

import android.content.Intent;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import adhost.NovelReaderSession;
import fp.NovelItemBase;
import of.NovelBookDataManager;
import readerapi.BookInfo;
import readerstatus.ReaderStatusManager;

/** Work of a reader start, off the main thread: the open book, its shelf row marked as just opened. */
public class ReaderStartTask implements Runnable {

    public final NovelCoreReaderManagerCallbackImpl callback;
    public final Intent intent;

    public ReaderStartTask(NovelCoreReaderManagerCallbackImpl callback, Intent intent) {
        this.callback = callback;
        this.intent = intent;
    }

    @Override
    public void run() {
        BookInfo book = (BookInfo) intent.getSerializableExtra("book_info");
        // Without the extra nothing changes, and the holders keep their previous book.
        if (book == null) {
            return;
        }
        BookInfoHolder holder = BookInfoHolder.getInstance();
        holder.currentBook = book;
        NovelItemBase item = NovelBookDataManager.getInstance().queryByGid(book.id);
        holder.currentItem = item;
        model.BookInfo statBook = new model.BookInfo();
        statBook.gid = book.id;
        NovelReaderSession.state.book = statBook;
        ReaderStatusManager.getInstance().readerExited = false;
        // Only a book with a shelf row is marked opened.
        if (item != null) {
            NovelBookDataManager.getInstance().markBookOpened(ReaderState.toBookId(book.id));
        }
    }
}
