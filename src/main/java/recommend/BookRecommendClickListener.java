/*
 * Turns a tap on a recommended book into a report and a reader launch. The report goes out first,
 * then the book is opened online from the item's gid and title alone, with no chapter, so the
 * reader picks its starting point. The manager, source and transition flag given at construction
 * are passed through unchanged.
 */
package recommend;

import android.view.View;

import bookrecommend.BookRecommendManager;
import dp.ReaderLauncher;
import readerapi.BookInfo;
import recommendmodel.BookRecommendItem;

/** Opens a recommended book in the reader. */
public class BookRecommendClickListener implements View.OnClickListener {

    public final BookRecommendManager manager;
    public final BookRecommendItem item;
    public final String source;
    public final boolean isTrans;

    public BookRecommendClickListener(BookRecommendManager manager, BookRecommendItem item, String source, boolean isTrans) {
        this.manager = manager;
        this.item = item;
        this.source = source;
        this.isTrans = isTrans;
    }

    @Override
    public void onClick(View view) {
        manager.report("click", source, isTrans);
        BookInfo book = new BookInfo(item.gid, item.title, BookInfo.TYPE_ONLINE, null, -1, null, 0f, null, null);
        ReaderLauncher.getInstance().openOnlineBook(view.getContext(), book, false);
    }
}
