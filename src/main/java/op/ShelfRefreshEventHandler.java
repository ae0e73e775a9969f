package op;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import gk.AdStatsReporter;
import yh.ShelfRefreshEvent;

/** The shelf's books changed: an attached shelf page loads them again. */
public class ShelfRefreshEventHandler implements AdStatsReporter.Subscriber<ShelfRefreshEvent> {

    private final NovelBookShelfTab tab;

    public ShelfRefreshEventHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(ShelfRefreshEvent event) {
        if (tab.attached) {
            tab.loadFeedsFromDb();
        }
    }
}
