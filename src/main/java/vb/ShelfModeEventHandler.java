package vb;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import gk.AdStatsReporter;
import yh.ShelfModeEvent;

/** The shelf's mode was switched: an attached shelf page shows its books in the new mode. */
public class ShelfModeEventHandler implements AdStatsReporter.Subscriber<ShelfModeEvent> {

    private final NovelBookShelfTab tab;

    public ShelfModeEventHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(ShelfModeEvent event) {
        if (tab.attached) {
            tab.setShelfMode(event.mode);
        }
    }
}
