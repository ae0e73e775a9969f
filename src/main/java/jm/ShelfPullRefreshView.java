/*
 * A bookshelf list with pull-to-refresh, built on a vertical RecyclerView. A pull down starts a
 * refresh only once the list sits at its top.
 */
package jm;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

/** The bookshelf's list (a RecyclerView) with pull-to-refresh. */
public class ShelfPullRefreshView extends PullToRefreshBase<RecyclerView> {

    /** What the shelf page that owns the view is. */
    public interface Callback {
    }

    public ShelfPullRefreshView(Context context, Callback owner) {
        super(context);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        return list;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // canScrollVertically(-1) is false only when the list cannot scroll further up, so a pull
        // in mid-list scrolls the list and does not refresh it.
        return !refreshableView.canScrollVertically(-1);
    }
}
