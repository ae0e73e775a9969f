package mp;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/** The shelf's books were synced with the server: the shelf page loads them again. */
public class ShelfSyncListener implements Runnable {

    private final NovelBookShelfTab tab;

    public ShelfSyncListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.loadFeedsFromDb();
    }
}
