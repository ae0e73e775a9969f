/*
 * Each click opens the store on its ranking tab through NoBookEntryClickListener, for the shelf
 * tab given at construction; the listener keeps no other state.
 */
package za;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import uf.NoBookEntryClickListener;

/** The empty shelf's ranking entry: it leads to the book store. */
public class ShelfRecommendClickListener implements View.OnClickListener {

    private final NovelBookShelfTab tab;

    public ShelfRecommendClickListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        NoBookEntryClickListener.openStore(tab, NovelHomeActivity.NovelTab.RANK);
    }
}
