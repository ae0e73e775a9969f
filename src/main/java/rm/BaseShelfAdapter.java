/*
 * RecyclerView adapter base that lays rows out as headers, then content, then footers. Header and
 * footer views get view types from fixed bases plus their index, and the view itself is used as
 * the row. Content positions are shifted by the header count before subclasses see them, so
 * subclasses work only with content indexes.
 */
package rm;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A shelf list's rows: header views, then the content rows a subclass makes, then footer views.
 * A header or footer view is its own row type and is never recycled.
 */
public abstract class BaseShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Content view types must stay below 1000; a larger one would be taken for a header or footer
     * index in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_FOOTER = 2000;

    public final List<View> headerViews = new ArrayList<>();
    public List<View> footerViews = new ArrayList<>();

    public int getHeaderCount() {
        return headerViews.size();
    }

    public abstract int getContentCount();

    protected abstract int getContentViewType(int position);

    protected abstract RecyclerView.ViewHolder createContentHolder(ViewGroup parent, int viewType);

    protected abstract void bindContent(RecyclerView.ViewHolder holder, int position);

    public void clearHeaderViews() {
        // A full refresh is needed because every content and footer position shifts when the
        // header count changes.
        headerViews.clear();
        notifyDataSetChanged();
    }

    public void addHeaderViews(List<? extends View> views) {
        headerViews.addAll(views);
        notifyDataSetChanged();
    }

    /** The content index of a list position: the position less the headers, 0 for a header. */
    public int getDataPosition(int adapterPosition) {
        // For a footer position this gives an index past the content, so callers should check
        // isContent first.
        return Math.max(0, adapterPosition - getHeaderCount());
    }

    public boolean isContent(int adapterPosition) {
        int index = adapterPosition - getHeaderCount();
        return index >= 0 && index < getContentCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getContentCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers and 5 content rows: position 1 gives 1001, position 4 gives the
        // subclass's type for index 2, and position 7 gives 2000.
        if (position < getHeaderCount()) {
            return TYPE_HEADER + position;
        }
        int index = position - getHeaderCount();
        if (index < getContentCount()) {
            return getContentViewType(index);
        }
        return TYPE_FOOTER + index - getContentCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View extra = null;
        if (viewType >= TYPE_FOOTER) {
            // Footers are tested first because their base is higher; testing headers first would
            // send footer types into the header list.
            extra = footerViews.get(viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER) {
            extra = headerViews.get(viewType - TYPE_HEADER);
        }
        if (extra == null) {
            return createContentHolder(parent, viewType);
        }
        // A view can have only one parent, and Android throws when a view that already has one is
        // added again, so the view is first detached from any earlier list.
        if (extra.getParent() instanceof ViewGroup) {
            ((ViewGroup) extra.getParent()).removeView(extra);
        }
        // Replaces any layout params from its previous parent with RecyclerView ones, full width
        // and as tall as its content.
        extra.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(extra) {
        };
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows need no binding because their views arrive already filled.
        int index = position - getHeaderCount();
        if (index >= 0 && index < getContentCount()) {
            bindContent(holder, index);
        }
    }
}
