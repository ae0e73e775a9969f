package feed;

import tabconfig.BookStoreTab;
import tabconfig.StoreCategory;

/** Shows a category of the book store tab, once the tab switch has laid out the store. */
public class SelectFeedTabTask implements Runnable {

    private final BookStoreTab storeTab;
    private final StoreCategory category;

    public SelectFeedTabTask(BookStoreTab storeTab, StoreCategory category) {
        this.storeTab = storeTab;
        this.category = category;
    }

    @Override
    public void run() {
        storeTab.selectCategory(category);
    }
}
