/*
 * Runs one catalogue request for a book and turns its outcome into a single listener event. run()
 * attaches a callback to the CatalogRequest and then starts it. A parsed NovelBook becomes the
 * chapter list stored on the OfflineStatusUtil, and the shared chapter price cache is emptied. The
 * event is then success or failure, depending on whether that list is null. A request that ends
 * without a result, or does not start at all, reports a network event.
 */
package task;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;

import dp.AdLinkOpener;
import fp.NovelBook;
import model.OfflineStatusUtil;
import price.ChapterPriceInfo;
import request.RequestListener;
import up.CatalogRequest;
import vp.TaskCallback;

/** Loads a voice book's catalogue from the novel server into its model. */
public class OnlineDownloadTask implements Runnable {

    public final Context context;
    public final CatalogRequest request;
    public final Book book;
    public final OfflineStatusUtil statusUtil;
    public final RequestListener listener;
    /** The queue's task type (1: a whole book). */
    public final int type;

    public OnlineDownloadTask(Context context, CatalogRequest request, Book book, OfflineStatusUtil statusUtil,
                              RequestListener listener, int type) {
        this.context = context;
        this.request = request;
        this.book = book;
        this.statusUtil = statusUtil;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void run() {
        // The callback is assigned before start() so the request already has it when it reports.
        request.callback = new TaskCallback() {
            @Override
            public void onResult(Object data) {
                statusUtil.chapters = AdLinkOpener.toCatalog((NovelBook) data);
                ChapterPriceInfo.getInstance().clear();
                listener.onEvent(statusUtil.chapters != null ? RequestListener.EVENT_SUCCESS : RequestListener.EVENT_FAILED);
            }

            @Override
            public void onFinished() {
                listener.onEvent(RequestListener.EVENT_NETWORK);
            }
        };
        if (!request.start()) {
            listener.onEvent(RequestListener.EVENT_NETWORK);
        }
    }
}
