package guidelisteners;

import android.app.Activity;

import cloudprogress.CloudProgressInfo;
import dp.ReaderLauncher;
import guideui.DismissClickListener;
import readerapi.BookInfo;

/** "Jump": the book opens in the reader at the chapter the other device reached; the guide closes. */
public class CloudJumpListener extends DismissClickListener {

    public final CloudProgressInfo info;

    public CloudJumpListener(Activity activity, CloudProgressInfo info) {
        super(activity, 0);
        this.info = info;
    }

    @Override
    protected void close() {
        BookInfo book = new BookInfo(info.bookId, null, BookInfo.TYPE_ONLINE, info.chapterName, -1,
                info.chapterId, 0f, null, null);
        ReaderLauncher.getInstance().openBook(activity, book, false);
        super.close();
    }
}
