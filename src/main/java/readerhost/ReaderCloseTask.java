/*
 * Ends a reader session by clearing the callback's reader state. It then resets the shared holders
 * so the host sees no open book: ReaderStatusManager marks the reader exited, and
 * ReadingSessionInfo stops reading.
 */
package readerhost;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import adhost.NovelReaderSession;
import readerapi.BookInfo;
import readerstatus.ReaderStatusManager;
import readflow.ReadingSessionInfo;

/** The end of a reader session, on the main thread: its state is let go. */
public class ReaderCloseTask implements Runnable {

    public final NovelCoreReaderManagerCallbackImpl callback;
    public final BookInfo bookInfo;
    public final String chapterId;
    public final boolean finished;
    public final boolean fromUser;

    public ReaderCloseTask(NovelCoreReaderManagerCallbackImpl callback, BookInfo bookInfo, String chapterId,
                           boolean finished, boolean fromUser) {
        this.callback = callback;
        this.bookInfo = bookInfo;
        this.chapterId = chapterId;
        this.finished = finished;
        this.fromUser = fromUser;
    }

    @Override
    public void run() {
        callback.clearReaderState(callback.appContext);
        ReaderStatusManager.getInstance().readerExited = true;
        ReadingSessionInfo.getInstance().isReading = false;
        BookInfoHolder holder = BookInfoHolder.getInstance();
        // Both holders must be emptied because ReaderState.getCurrentGid falls back from
        // BookInfoHolder to NovelReaderSession, so either one left set would still report a gid.
        holder.currentBook = null;
        holder.currentItem = null;
        NovelReaderSession.session.currentBook = null;
    }
}
