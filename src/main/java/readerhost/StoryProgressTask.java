/*
 * Copies a book's reported reading progress onto its shelf row. It parses the string id into a
 * numeric gid and, for a book already on the shelf, hands a partial LocalBookItem to
 * NovelBookDataManager.updateBook.
 */
package readerhost;

import android.content.Context;

import fp.LocalBookItem;
import of.BookShelfManager;
import of.NovelBookDataManager;

/** Writes where a shelf book was left (position "rps:<chapter>_<offset>", percentage, chapter) onto its shelf row. */
public class StoryProgressTask implements Runnable {

    public final Context context;
    public final String bookId;
    public final int bookType;
    public final String readPosition;
    public final float progress;
    public final String currentChapter;
    public final int currentChapterType;
    public final float chapterProgress;
    public final String currentChapterId;

    public StoryProgressTask(Context context, String bookId, int bookType, String readPosition, float progress,
                             String currentChapter, int currentChapterType, float chapterProgress, String currentChapterId) {
        this.context = context;
        this.bookId = bookId;
        this.bookType = bookType;
        this.readPosition = readPosition;
        this.progress = progress;
        this.currentChapter = currentChapter;
        this.currentChapterType = currentChapterType;
        this.chapterProgress = chapterProgress;
        this.currentChapterId = currentChapterId;
    }

    @Override
    public void run() {
        // toBookId gives -1 for an empty or malformed id, so such ids fail the gid <= 0 test. Type
        // 4 books are skipped as well, so bookType matters only to this check.
        long gid = ReaderState.toBookId(bookId);
        // Only a server book on the shelf keeps its progress; reading does not put a book there.
        if (gid <= 0 || bookType == 4 || !BookShelfManager.getInstance(context).contains(gid)) {
            return;
        }
        // The new item gets only the gid plus position, overall progress, last chapter name and
        // chapter id. Chapter type and chapter progress are not copied.
        LocalBookItem item = new LocalBookItem();
        item.gid = gid;
        item.viewPosition = readPosition;
        item.readProgress = progress;
        item.lastRead = currentChapter;
        item.chapterId = currentChapterId;
        NovelBookDataManager.getInstance().updateBook(item);
    }
}
