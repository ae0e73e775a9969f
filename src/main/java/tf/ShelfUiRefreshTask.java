/*
 * Hands the rows ShelfDataLoadTask left on the ShelfManager to the tab's presenter, stamps the
 * tab's update time, then lets the tab start downloads.
 */
package tf;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import sf.ShelfManager;

/** Shows the rows the shelf's refresh made (the UI step after ShelfDataLoadTask). */
public class ShelfUiRefreshTask implements Runnable {

    private final NovelBookShelfTab tab;

    public ShelfUiRefreshTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        // Without a presenter, the update time is not stamped either.
        if (tab.shelfPresenter == null) {
            return;
        }
        NovelBookShelfTab.lastUpdateTime = System.currentTimeMillis();
        tab.shelfPresenter.setData(ShelfManager.getInstance().loadedItems);
        tab.startDownloadIfNeeded();
    }
}
