package uf;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import gk.AdStatsReporter;
import tabconfig.StoreCategory;

/**
 * An entry of the empty shelf (kind 1: male books, 0: sorts): it leads to the book store, the novel
 * home's store tab (elsewhere the novel home opens on it), at the male or female books for those
 * entries and at the recommended ones for the others (the store has no ranking or sort page).
 */
public class NoBookEntryClickListener implements View.OnClickListener {

    private final NovelBookShelfTab tab;
    private final int kind;

    public NoBookEntryClickListener(NovelBookShelfTab tab, int kind) {
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        openStore(tab, kind == 1 ? NovelHomeActivity.NovelTab.MALE : NovelHomeActivity.NovelTab.SORT);
    }

    public static void openStore(NovelBookShelfTab tab, NovelHomeActivity.NovelTab target) {
        AdStatsReporter.ubcEvent(tab.getStatPage(), "click", "shelf", "nobook_" + target.name().toLowerCase(),
                null, null, null);
        if (tab.context instanceof NovelHomeActivity) {
            ((NovelHomeActivity) tab.context).selectFeedTab(target == NovelHomeActivity.NovelTab.MALE ? StoreCategory.MALE
                    : target == NovelHomeActivity.NovelTab.FEMALE ? StoreCategory.FEMALE : StoreCategory.RECOMMEND);
        } else {
            NovelHomeActivity.startNovelHome(tab.context, tab.getStatPage(),
                    target == NovelHomeActivity.NovelTab.MALE || target == NovelHomeActivity.NovelTab.FEMALE
                            ? target : NovelHomeActivity.NovelTab.RECOMMEND);
        }
    }
}
