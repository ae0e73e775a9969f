package uf;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import vp.RequestCallback;

/**
 * A shelf sync ended. Kind 0 is the update check, whose tip tells how many books have news;
 * kind 1 the cloud sync, whose listener has already reloaded the shelf. After the check, the shelf
 * reloads when books changed.
 */
public class ShelfRequestCallback implements RequestCallback {

    private final NovelBookShelfTab tab;
    private final int kind;

    public ShelfRequestCallback(NovelBookShelfTab tab, boolean firstSync, int kind) {
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public void onResult(Object data) {
        NovelBookShelfTab.lastRefreshTime = System.currentTimeMillis();
        int changed = data instanceof Integer ? (Integer) data : 0;
        String tip = kind == 0 ? NovelBookShelfTab.getUpdateTipText(tab, changed) : null;
        NovelBookShelfTab.onRefreshResult(tab, true, tip);
        if (kind == 0 && changed > 0) {
            tab.loadFeedsFromDb();
        }
    }

    @Override
    public void onFinished() {
        NovelBookShelfTab.onRefreshResult(tab, false, null);
    }
}
