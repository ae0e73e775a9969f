/*
 * Holds a list of dramas and renders each one as a card, then renders any footers below the last
 * drama. Footers come from Footer callbacks that build their own views. A position below
 * getContentCount() is a drama. Each later position is a footer, and its view type is its key in
 * the footer array. The data calls (addData, clear, addFooter) change the lists and then send the
 * matching RecyclerView notifications. Clicks on a card go to the DramaClickListener.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPDrama;
import com.squareup.picasso.Picasso;

import org.wenyang.rd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of dramas (cover, title, category and episodes, description) followed by footers. A
 * footer's key in getFooters() is also its view type, so keys start high above the dramas' 0.
 */
public class DramaSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface DramaClickListener {
        void openDramaDetail(DPDrama drama);
    }

    /** Supplies the view of one footer. */
    public interface Footer {
        View onCreateView(ViewGroup parent);
    }

    /**
     * The key of the first footer added; each later footer takes the next number up.
     */
    public static final int FOOTER_TYPE = 2147482648;

    private final Context context;
    private final DramaClickListener listener;
    private final List<DPDrama> dramas = new ArrayList<>();
    private final SparseArray<Footer> footers = new SparseArray<>();

    public DramaSearchAdapter(Context context, DramaClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int getContentCount() {
        return dramas.size();
    }

    public SparseArray<Footer> getFooters() {
        return footers;
    }

    public boolean isEmpty() {
        return dramas.isEmpty();
    }

    public void addData(List<DPDrama> list) {
        int start = dramas.size();
        dramas.addAll(list);
        if (start == 0) {
            // An insert above a footer would keep the footer in view and scroll the first page
            // away; a full change starts the list at its top.
            notifyDataSetChanged();
        } else {
            // The new dramas go in before the footers: with 10 dramas, 5 more fill positions 10 to
            // 14, and the footers move down from 10 onward to 15 onward.
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void clear() {
        int count = dramas.size();
        dramas.clear();
        // Only the dramas are removed; the footers stay and move up to position 0.
        notifyItemRangeRemoved(0, count);
    }

    public synchronized void addFooter(Footer footer) {
        // Read before the put, this is the new footer's position, after every drama and earlier
        // footer.
        int position = dramas.size() + footers.size();
        // Keys rise with each add, so the array's sorted key order is the order in which footers
        // were added.
        footers.put(footers.size() + FOOTER_TYPE, footer);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return dramas.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 dramas, position 5 gives keyAt(2), the third footer's key; dramas all share type
        // 0.
        return position < dramas.size() ? 0 : footers.keyAt(position - dramas.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 finds no footer, so a null here means a drama card.
        Footer footer = footers.get(viewType);
        View view;
        if (footer != null) {
            view = footer.onCreateView(parent);
            // Footer views span the list's width, whatever layout params they came with.
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_drama, parent, false);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= dramas.size()) {
            // A footer's view is filled in by its Footer when created, so there is nothing to
            // bind.
            return;
        }
        DPDrama drama = dramas.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_name)).setText(drama.title);
        ((TextView) view.findViewById(R.id.tv_type)).setText(
                context.getString(R.string.drama_type_total, drama.type, drama.total));
        ((TextView) view.findViewById(R.id.tv_desc)).setText(drama.desc);
        // No cover loads nothing and leaves the box's background showing.
        Picasso.get().load(TextUtils.isEmpty(drama.coverImage) ? null : drama.coverImage)
                .into((ImageView) view.findViewById(R.id.iv_cover));
        // The drama at this bind is captured, so a recycled card opens its current drama.
        view.setOnClickListener(v -> listener.openDramaDetail(drama));
    }
}
