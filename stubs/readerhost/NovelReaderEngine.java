// Stand-in for the reader engine: takes the host's reader callback, statistics listener and data service, and opens NovelReaderActivity on a book.
package readerhost;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.NovelStatisticListenerImpl;

import java.lang.ref.WeakReference;

import dp.BookDataManager;
import dp.ShelfBookAdder;
import fp.NovelSource;
import readerapi.BookInfo;
import readerapi.ReaderEngine;
import readerapi.ReaderManagerCallback;
import ym.BrowserManager;

public class NovelReaderEngine implements ReaderEngine {

    /** The reader screen in front, which the host's commands reach. */
    static WeakReference<NovelReaderActivity> current = new WeakReference<>(null);
    private static NovelStatisticListenerImpl statListener;
    private static DataServiceCallbackImpl dataService;

    /** The host's callback, registered with the engine's manager when first needed. */
    static ReaderManagerCallback callback(Context context) {
        BrowserManager.init(context);
        BrowserManager manager = BrowserManager.sInstance;
        if (!(manager.readerCallback instanceof ReaderManagerCallback)) {
            manager.readerCallback = new NovelCoreReaderManagerCallbackImpl(context);
        }
        return (ReaderManagerCallback) manager.readerCallback;
    }

    static synchronized NovelStatisticListenerImpl stats(Context context) {
        if (statListener == null) {
            statListener = new NovelStatisticListenerImpl(context.getApplicationContext());
        }
        return statListener;
    }

    static synchronized DataServiceCallbackImpl dataService(Context context) {
        if (dataService == null) {
            dataService = new DataServiceCallbackImpl(context);
        }
        return dataService;
    }

    @Override
    public void start(Context context, BookInfo book, boolean resume) {
        ReaderManagerCallback callback = callback(context);
        // A downloaded book is a txt file, read as one (type 4): its catalogue is cut at its chapter headings.
        BookDataManager.getInstance().localBook = null;
        if (book instanceof ShelfBookAdder && ((ShelfBookAdder) book).filePath != null) {
            ShelfBookAdder file = (ShelfBookAdder) book;
            BookDataManager.getInstance().localBook = new NovelSource(ReaderState.toBookId(file.id), file.bookKey, file.filePath);
            file.type = 4;
        }
        callback.fillReadPosition(book);
        Intent intent = new Intent(context, NovelReaderActivity.class);
        intent.putExtra("book_info", book);
        callback.startReaderActivity(context, intent, false);
    }

    @Override
    public void command(String name, String value) {
        NovelReaderActivity reader = current.get();
        if (reader == null) {
            return;
        }
        if ("reload".equals(name)) {
            reader.loadCatalog();
        } else if ("finish_fbreader".equals(name) || "finish_bdreader".equals(name)) {
            reader.finish();
        }
    }

    @Override
    public void openAppendDownload(boolean show, String url) {
        // This reader offers no download of its own.
        Log.d("NovelReader", "no download offer for " + url);
    }
}
