/*
 * Fetches chapters index to index+count-1 one at a time: each request's result callback stores its
 * chapter and then starts the next, so one request runs at once. Stored text is split into trimmed
 * non-empty lines, one ReadPosition per paragraph, kept in voiceBook and in ChapterPriceInfo, and
 * the chapter is marked READY; locked or failed chapters are marked FAILED.
 */
package task;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;

import java.util.ArrayList;
import java.util.List;

import data.ChapterData;
import data.ChapterEntry;
import dp.AdLinkOpener;
import fp.BalanceInfo;
import model.ChapterStatus;
import model.OfflineStatusUtil;
import price.ChapterPriceInfo;
import request.RequestFactory;
import request.RequestListener;
import text.ReadPosition;
import up.ContentRequest;
import vp.TaskCallback;
import wrapper.ChapterCallbackWrapper;
import ym.ChapterItem;

/**
 * Downloads count voice chapters from index on, one after another: each becomes paragraphs the
 * player can start from (ChapterPriceInfo). The listener hears how the first one went.
 */
public class ChapterDownloadTask implements Runnable {

    public final Context context;
    public final ContentRequest request;
    public final Book book;
    public final int index;
    public final int count;
    public final OfflineStatusUtil voiceBook;
    public final ChapterCallbackWrapper listener;

    public ChapterDownloadTask(Context context, ContentRequest request, Book book, int index, int count,
                               OfflineStatusUtil voiceBook, ChapterCallbackWrapper listener) {
        this.context = context;
        this.request = request;
        this.book = book;
        this.index = index;
        this.count = count;
        this.voiceBook = voiceBook;
        this.listener = listener;
    }

    @Override
    public void run() {
        download(index);
    }

    private void download(final int chapter) {
        // Ends after the last of the count chapters; e.g. index 5 and count 3 fetch chapters 5, 6
        // and 7.
        if (chapter >= index + count) {
            return;
        }
        ChapterItem item = voiceBook.chapters != null ? voiceBook.chapters.get(chapter) : null;
        if (item == null) {
            report(chapter, RequestListener.EVENT_FAILED);
            return;
        }
        // Later chapters already held by ChapterPriceInfo are skipped, but the chapter asked for
        // is fetched even when it is stored.
        if (chapter != index && ChapterPriceInfo.getInstance().getChapterData(chapter) != null) {
            download(chapter + 1);
            return;
        }
        // The chapter asked for reuses the caller's request; each later one gets a new request
        // with the same retry count.
        final ContentRequest chapterRequest = chapter == index ? request
                : RequestFactory.createChapterRequest(book.getNovelId(), chapter, book.getReadType(), request.retries);
        chapterRequest.chapterId = item.chapterId;
        chapterRequest.callback = new TaskCallback() {
            @Override
            public void onResult(Object data) {
                BalanceInfo info = (BalanceInfo) data;
                if (info.statusCode == BalanceInfo.STATUS_LOCKED) {
                    voiceBook.updateChapterStatus(chapter, 1, ChapterStatus.FAILED);
                    report(chapter, RequestListener.EVENT_LOCKED);
                } else {
                    store(chapter, info);
                    report(chapter, RequestListener.EVENT_SUCCESS);
                }
                // A locked chapter does not stop the chain; the next chapter is still fetched.
                download(chapter + 1);
            }

            @Override
            public void onFinished() {
                // Reaching onFinished marks the chapter FAILED and reports a network event;
                // nothing here fetches the next chapter.
                voiceBook.updateChapterStatus(chapter, 1, ChapterStatus.FAILED);
                report(chapter, RequestListener.EVENT_NETWORK);
            }
        };
        // A request that cannot start fails its chapter the same way, and the chain stops there.
        if (!chapterRequest.start()) {
            voiceBook.updateChapterStatus(chapter, 1, ChapterStatus.FAILED);
            report(chapter, RequestListener.EVENT_NETWORK);
        }
    }

    private void store(int chapter, BalanceInfo info) {
        List<String> paragraphs = new ArrayList<>();
        // Runs of newlines split paragraphs and blank lines are dropped; e.g. "a\n\n  b  \n \n"
        // yields "a" and "b".
        for (String line : AdLinkOpener.decodeContent(info.content).split("\\n+")) {
            if (!line.trim().isEmpty()) {
                paragraphs.add(line.trim());
            }
        }
        ReadPosition.Content content = new ReadPosition.Content(paragraphs);
        voiceBook.setContent(chapter, content);
        ChapterData data = new ChapterData();
        for (int i = 0; i < paragraphs.size(); i++) {
            // Entry i points at paragraph i, offset 0, so the player can start at any paragraph.
            data.entries.put(i, new ChapterEntry(new ReadPosition(chapter, i, 0, content), i));
        }
        ChapterPriceInfo.getInstance().putChapterData(chapter, data);
        voiceBook.updateChapterStatus(chapter, 1, ChapterStatus.READY);
    }

    /** Only the chapter asked for is reported; the ones after it are downloaded ahead. */
    private void report(int chapter, int event) {
        if (chapter == index) {
            listener.onEvent(event, chapter);
        }
    }
}
