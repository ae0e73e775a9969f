package uf;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import vp.TransparentStyleHelper;

/**
 * Work the shelf page posts for later. Kind 0 syncs the shelf with the server (as a pull down
 * would), when the page is still attached and online; kind 1 refreshes its head once laid out.
 */
public class ShelfTabRunnable implements Runnable {

    private final NovelBookShelfTab tab;
    private final int kind;

    public ShelfTabRunnable(NovelBookShelfTab tab, int kind) {
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            tab.refreshHeadView(false);
        } else if (tab.attached && tab.pullRefreshView != null && TransparentStyleHelper.isNetworkConnected()) {
            tab.collectShelfItems();
        }
    }
}
