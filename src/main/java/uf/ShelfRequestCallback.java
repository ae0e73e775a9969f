package uf;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import vp.RequestCallback;

/**
 * A shelf sync ended. Kind 0 is the update check, whose tip tells how many books have news;
 * kind 1 the cloud sync. The shelf reloads when books changed, and always after a first sync.
 */
public class ShelfRequestCallback implements RequestCallback {

    private final NovelBookShelfTab tab;
    private final boolean firstSync;
    private final int kind;

    public ShelfRequestCallback(NovelBookShelfTab tab, boolean firstSync, int kind) {
        this.tab = tab;
        this.firstSync = firstSync;
        this.kind = kind;
    }

    @Override
    public void onResult(Object data) {
        NovelBookShelfTab.lastRefreshTime = System.currentTimeMillis();
        int changed = data instanceof Integer ? (Integer) data : 0;
        String tip = kind == 0 ? NovelBookShelfTab.getUpdateTipText(tab, changed) : null;
        NovelBookShelfTab.onRefreshResult(tab, true, tip);
        if (changed > 0 || firstSync) {
            tab.loadFeedsFromDb();
        }
    }

    @Override
    public void onFinished() {
        NovelBookShelfTab.onRefreshResult(tab, false, null);
    }
}
