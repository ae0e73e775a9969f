package g;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import fp.ShelfLoadResult;
import of.NovelBookDataManager;

/** Reads the shelf's books from the store (on a background thread) and hands them to the shelf page (message 1). */
public class LoadFeedsTask implements Runnable {

    private final NovelBookShelfTab tab;

    public LoadFeedsTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        NovelBookDataManager store = NovelBookDataManager.getInstance();
        ShelfLoadResult result = new ShelfLoadResult(store.getLocalBooks(), store.getDownloadBooks());
        tab.messageHandler.obtainMessage(1, 1, 0, result).sendToTarget();
    }
}
