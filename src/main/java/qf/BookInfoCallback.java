package qf;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.example.novelaarmerge.R;

import dp.ReaderLauncher;
import fp.LocalBookItem;
import fp.NovelItemBase;
import novel.common.ui.widget.toast.impl.NovelToast;
import of.NovelBookDataManager;
import readerapi.BookInfo;
import vp.RequestCallback;

/**
 * A shelf book's info came from the server: the reader opens it online, at the place the shelf
 * kept for it (kind 1). Without the info the book cannot be opened.
 */
public class BookInfoCallback implements RequestCallback {

    private final NovelBookShelfTab tab;
    private final int kind;

    public BookInfoCallback(NovelBookShelfTab tab, int kind) {
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public void onResult(Object data) {
        BookInfo info = (BookInfo) data;
        NovelItemBase row = NovelBookDataManager.getInstance().getBookByGid(info.gid);
        if (row instanceof LocalBookItem) {
            LocalBookItem book = (LocalBookItem) row;
            info.currentChapterId = book.chapterId;
            info.chapterIndex = (int) book.chapterIndex;
            info.chapterInfo = book.chapterInfo;
            info.currentChapter = book.getLastRead();
            info.readProgress = book.readProgress != null ? book.readProgress : 0f;
        }
        ReaderLauncher.getInstance().openOnlineBook(tab.context, info, false);
    }

    @Override
    public void onFinished() {
        NovelToast.ofResource(tab.appContext, R.string.novel_init_fail).show(false);
    }
}
