package qf;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/** New books are shown: the shelf page updates its empty view and head. */
public class ShelfPresenterCallback implements Runnable {

    private final NovelBookShelfTab tab;
    /** 1: the shelf page's own presenter. */
    private final int kind;

    public ShelfPresenterCallback(NovelBookShelfTab tab, int kind) {
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public void run() {
        tab.checkEmptyView();
        tab.refreshHeadView(false);
    }
}
