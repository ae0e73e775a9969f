/*
 * Builds the list in code: a RecyclerView over a DramaSearchAdapter, with a LastPageObserver
 * watching the adapter and a LoadMoreView that receives each loaded page. The first page is
 * requested when the view is made. Later pages are requested only when the list is scrolled to its
 * end while the LoadMoreView reports more.
 */
package x7

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.DramaSearchAdapter
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.ixdatra.qingguo.activity.DramaApiDetailActivity
import com.ixdatra.qingguo.widget.EndScrollListener
import com.ixdatra.qingguo.widget.LastPageObserver
import com.ixdatra.qingguo.widget.LoadMoreView
import org.wenyang.rd.R

/**
 * One page of TypeActivity: the dramas of one category, in pages of 20 loaded as the list is
 * scrolled to its end.
 */
class CategoryDramaFragment() : Fragment(), DramaSearchAdapter.DramaClickListener {
    // 分类放在参数里，重建时由无参构造恢复
    constructor(category: String) : this() {
        arguments = Bundle().apply { putString("category", category) }
    }

    /**
     * This is read on each use: requireArguments throws if no arguments were set, and !! throws if
     * they lack the category.
     */
    private val category get() = requireArguments().getString("category")!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val adapter = DramaSearchAdapter(context, this)
        val loadMoreView = LoadMoreView(context)
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // A blank gap of dp_10 between the dramas, as in the other drama lists.
        val gap = GradientDrawable()
        // A vertical DividerItemDecoration uses only the drawable's height, so the width of 10
        // does not affect the gap.
        gap.setSize(10, resources.getDimensionPixelSize(R.dimen.dp_10))
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(gap) })
        recyclerView.adapter = adapter
        adapter.registerAdapterDataObserver(LastPageObserver(adapter, loadMoreView, PAGE_SIZE))
        val callback = object : IDPWidgetFactory.DramaCallback {
            override fun onSuccess(list: List<DPDrama>?, extra: MutableMap<String, Any>?) =
                loadMoreView.onPageLoaded(adapter, list ?: emptyList())

            // A failed page is dropped and the adapter's count stays the same, so the next scroll
            // to the end, while more is reported, asks for the same page again.
            override fun onError(code: Int, msg: String?) {}
        }
        // Pages are one-based: 0 dramas ask for page 1 and 40 ask for page 3. Integer division
        // makes 45 ask for page 3 as well.
        val loadNext = {
            DPSdk.factory().requestDramaByCategory(category, adapter.getContentCount() / PAGE_SIZE + 1, PAGE_SIZE, callback)
        }
        recyclerView.addOnScrollListener(object : EndScrollListener() {
            override fun onEnd() {
                if (loadMoreView.hasMore) loadNext()
            }
        })
        loadNext()
        return recyclerView
    }

    override fun openDramaDetail(drama: DPDrama) = DramaApiDetailActivity.open(requireContext(), drama)

    private companion object {
        const val PAGE_SIZE = 20
    }
}
