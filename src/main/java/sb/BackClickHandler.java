package sb;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import uf.NoBookEntryClickListener;

/** The empty shelf's female-books entry: it leads to the book store. */
public class BackClickHandler implements View.OnClickListener {

    private final NovelBookShelfTab tab;

    public BackClickHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        NoBookEntryClickListener.openStore(tab, NovelHomeActivity.NovelTab.FEMALE);
    }
}
