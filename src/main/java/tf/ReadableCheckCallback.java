package tf;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import fp.DownloadBookItem;
import fp.LocalBookItem;
import fp.NovelItemBase;
import mf.ShelfBookItem;
import of.NovelBookDataManager;
import sf.ShelfManager;
import vp.TaskCallback;

/**
 * The access check of a limited-free book ended: the book opens from the shelf store either way;
 * with no extra access (onFinished) its locked chapters stay locked in the reader.
 */
public class ReadableCheckCallback implements TaskCallback {

    private final NovelBookShelfTab tab;
    private final ShelfBookItem item;

    public ReadableCheckCallback(NovelBookShelfTab tab, ShelfBookItem item) {
        this.tab = tab;
        this.item = item;
    }

    @Override
    public void onResult(Object data) {
        open();
    }

    @Override
    public void onFinished() {
        open();
    }

    private void open() {
        NovelItemBase book = NovelBookDataManager.getInstance().getBookByGid("" + item.gid);
        if (book instanceof DownloadBookItem) {
            book.filePath = ShelfManager.getInstance().getBookFilePath(book.gid);
            tab.openDownloadedBook((DownloadBookItem) book);
        } else if (book instanceof LocalBookItem) {
            tab.openLocalBook((LocalBookItem) book);
        }
    }
}
