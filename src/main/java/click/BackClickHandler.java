package click;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import gk.AdStatsReporter;
import shelf.HomeTabViewFactory;
import tabconfig.StoreCategory;

/**
 * Two clicks of the novel home. Made with the home: its search button, which opens the book
 * store (where books are found). Made with the tab view factory: a tab's click, reported by tag.
 */
public class BackClickHandler implements View.OnClickListener {

    private final NovelHomeActivity activity;
    private final HomeTabViewFactory tabViewFactory;

    public BackClickHandler(NovelHomeActivity activity) {
        this.activity = activity;
        this.tabViewFactory = null;
    }

    public BackClickHandler(HomeTabViewFactory tabViewFactory) {
        this.activity = null;
        this.tabViewFactory = tabViewFactory;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            AdStatsReporter.ubcEvent(NovelHomeActivity.fromAction, "click", "shelf", "search", null, null, null);
            activity.selectFeedTab(StoreCategory.RECOMMEND);
        } else {
            AdStatsReporter.ubcEvent(NovelHomeActivity.fromAction, "click", "tab", String.valueOf(v.getTag()),
                    null, null, null);
        }
    }
}
