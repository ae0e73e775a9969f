package yd;

import android.content.Context;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import dp.AdLinkOpener;
import fp.NovelBook;
import ok.NovelWriteTask;
import op.NumberTextUtils;
import readerapi.BookInfo;
import vm.AdUtils;
import vp.TaskCallback;
import xe.ReadTimeRecord;

/**
 * Hears the catalogue asked for while the cached one is already shown: the two are merged and
 * kept, and when the server's has changed, the reader gets the new one and reloads.
 */
public class ChapterLoadCallback implements TaskCallback {

    public final long startTime;
    public final BookInfo bookInfo;
    /** The first chapter's text was already on this device. */
    public final boolean cachedFirstChapter;
    public final Context context;

    public ChapterLoadCallback(long startTime, BookInfo bookInfo, Object listener, boolean cachedFirstChapter,
                               String localPath, Context context) {
        this.startTime = startTime;
        this.bookInfo = bookInfo;
        this.cachedFirstChapter = cachedFirstChapter;
        this.context = context;
    }

    @Override
    public void onResult(Object data) {
        NovelBook fresh = (NovelBook) data;
        ReadTimeRecord.logEvent("request_return", "chapter", "" + (System.currentTimeMillis() - startTime),
                bookInfo.gid, "");
        NovelBook merged = AdLinkOpener.mergeBook(DataServiceCallbackImpl.currentBook, "", fresh, 0,
                true, fresh.localFile, false);
        merged.gid = bookInfo.gid;
        AdUtils.postTask(new NovelWriteTask(merged, bookInfo.gid), "novel_writeBookDirectory", 3, 0L);
        if (!fresh.hasUpdate) {
            return;
        }
        DataServiceCallbackImpl.currentBook = merged;
        DataServiceCallbackImpl.currentCatalog = AdLinkOpener.toCatalog(merged);
        AdLinkOpener.onBookChanged(bookInfo.gid);
        DataServiceCallbackImpl.notifyCatalogLoaded(context, null, false);
        NumberTextUtils.sendEvent("reload", "");
        if (!cachedFirstChapter) {
            DataServiceCallbackImpl.requestFirstChapter(AdLinkOpener.parseGid(bookInfo.gid));
        }
    }

    @Override
    public void onFinished() {
        // The cached catalogue stays.
        ReadTimeRecord.logError("-110", "catalog refresh failed", bookInfo.gid, "");
    }
}
