package rm;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import sf.ShelfMenuListener;
import tf.ShelfItem;

/**
 * The parts of a shelf adapter around its books: the empty view (shown while it has no books),
 * the footer items after the books, the ad container below them (shown while it holds an ad) and
 * the listener of the shelf's menu items.
 */
public class ShelfAdapterHelper {

    public View emptyView;
    public ViewGroup adContainer;
    public List<ShelfItem> footerItems = new ArrayList<>();
    public ShelfMenuListener shelfListener;
    private final BaseShelfAdapter adapter;

    public ShelfAdapterHelper(BaseShelfAdapter adapter) {
        this.adapter = adapter;
    }

    /** Brings the empty view (showEmpty) and the ad footer (updateFooter) in line with the books. */
    public void update(boolean showEmpty, boolean updateFooter) {
        if (showEmpty && emptyView != null) {
            emptyView.setVisibility(adapter.getContentCount() == 0 ? View.VISIBLE : View.GONE);
        }
        if (updateFooter) {
            adapter.footerViews.clear();
            if (adContainer != null && adContainer.getChildCount() > 0) {
                adapter.footerViews.add(adContainer);
            }
        }
    }
}
