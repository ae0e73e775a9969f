package task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import org.geometerplus.fbreader.book.Book;

import dp.AdLinkOpener;
import model.OfflineStatusUtil;
import price.ChapterPriceInfo;
import request.RequestListener;
import up.CatalogRequest;
import ym.Catalog;

/**
 * Loads the catalogue of a voice book kept on this device: the directory kept for a downloaded
 * book, or, for a book with no server id, the one split from the open text file. A downloaded
 * book whose directory is gone asks the server (request).
 */
public class OfflineDownloadTask implements Runnable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    public final CatalogRequest request;
    public final Book book;
    public final OfflineStatusUtil statusUtil;
    /** The book has no server id ("-1"). */
    public final boolean noServerId;
    public final RequestListener listener;

    public OfflineDownloadTask(Context context, CatalogRequest request, Book book, OfflineStatusUtil statusUtil,
                               boolean noServerId, RequestListener listener) {
        this.context = context;
        this.request = request;
        this.book = book;
        this.statusUtil = statusUtil;
        this.noServerId = noServerId;
        this.listener = listener;
    }

    @Override
    public void run() {
        final Catalog catalog = noServerId ? DataServiceCallbackImpl.buildTxtCatalog()
                : AdLinkOpener.toCatalog(AdLinkOpener.loadBookDirectory(book.getNovelId()));
        if (catalog == null && !noServerId) {
            new OnlineDownloadTask(context, request, book, statusUtil, listener, 1).run();
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                statusUtil.chapters = catalog;
                ChapterPriceInfo.getInstance().clear();
                listener.onEvent(catalog != null ? RequestListener.EVENT_SUCCESS : RequestListener.EVENT_FAILED);
            }
        });
    }
}
