/*
 * Holds the shelf's books for a RecyclerView. The base adapter and the helper place these content
 * rows alongside footer items. setData copies the list and has the helper rebuild. Every content
 * row has one view type, a grid cell or a list row, fixed by the constructor flag. Each bind hands
 * the book and itemListener to the row view, so the listener must be set before rows are bound to
 * reach them.
 */
package nm;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;

import java.util.ArrayList;
import java.util.List;

import mf.ShelfBookItem;
import rm.BaseShelfAdapter;
import rm.ShelfAdapterHelper;
import tf.ShelfItem;

/** The shelf's books as list rows, or as grid cells (grid). */
public class ShelfAdapter extends BaseShelfAdapter {

    /**
     * Built with this adapter; it keeps the footer items and is told to update whenever the books
     * change.
     */
    public final ShelfAdapterHelper helper = new ShelfAdapterHelper(this);
    public NovelBaseShelfItemView.OnItemActionListener itemListener;
    private final boolean grid;
    private List<ShelfBookItem> items = new ArrayList<>();

    public ShelfAdapter(boolean grid) {
        this.grid = grid;
    }

    public List<ShelfBookItem> getBookItems() {
        return items;
    }

    public void setData(List<ShelfBookItem> data) {
        // The copy keeps later changes to the caller's list out of the adapter; null gives an
        // empty shelf.
        items = data != null ? new ArrayList<>(data) : new ArrayList<ShelfBookItem>();
        helper.update(true, true);
    }

    public void setFooterData(List<ShelfItem> footer) {
        // Stored as given, not copied, and nothing here calls update; a later setData or
        // refreshItems makes the helper use it.
        helper.footerItems = footer != null ? footer : new ArrayList<ShelfItem>();
    }

    /** Shows the items again (their fields may have changed); notify redraws the rows now. */
    public void refreshItems(boolean notify) {
        // The helper is updated even when notify is false; only the redraw waits.
        helper.update(true, true);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getContentCount() {
        return items.size();
    }

    @Override
    protected int getContentViewType(int position) {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder createContentHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The flag set in the constructor picks the view for every row, so one adapter never mixes
        // grid cells and list rows.
        NovelBaseShelfItemView view = grid ? new AbsNovelBookShelfItemView(context, true) {
        } : new NovelLinearBookShelfItemView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * position indexes items directly, so it must be a content position below getContentCount.
     */
    @Override
    protected void bindContent(RecyclerView.ViewHolder holder, int position) {
        ((NovelBaseShelfItemView) holder.itemView).bind(items.get(position), itemListener);
    }
}
