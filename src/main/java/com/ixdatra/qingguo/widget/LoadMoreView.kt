package com.ixdatra.qingguo.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import adapter.DramaSearchAdapter
import com.bytedance.sdk.dp.DPDrama
import org.wenyang.rd.R

/**
 * The footer below a paged drama list: a spinner while more pages may come, else a line of text
 * ("no more", or the empty message when the list has nothing).
 */
class LoadMoreView(context: Context) : FrameLayout(context), DramaSearchAdapter.Footer {

    class Binding(val tvText: TextView, val rotateLoading: RotateLoading)

    val binding: Binding

    /** Cleared once the list has no more pages (noMore, showEmpty). */
    var hasMore = true

    init {
        val padding = resources.getDimensionPixelSize(R.dimen.dp_16)
        setPadding(padding, padding, padding, padding)
        val tvText = TextView(context)
        tvText.gravity = Gravity.CENTER
        tvText.setTextColor(resources.getColor(R.color.secondary_text_new))
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
        tvText.visibility = View.INVISIBLE
        addView(tvText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val size = resources.getDimensionPixelSize(R.dimen.dp_24)
        val rotateLoading = RotateLoading(context)
        addView(rotateLoading, LayoutParams(size, size, Gravity.CENTER))
        binding = Binding(tvText, rotateLoading)
    }

    override fun onCreateView(parent: ViewGroup): View = this

    fun noMore() = showText(context.getString(R.string.no_more))

    fun showEmpty(text: String) = showText(text)

    /** Back to the spinner, for a list that starts again from its first page. */
    fun showLoading() {
        hasMore = true
        binding.tvText.visibility = View.INVISIBLE
        binding.rotateLoading.removeCallbacks(binding.rotateLoading.hideRunnable)
        binding.rotateLoading.post(binding.rotateLoading.showRunnable)
    }

    private fun showText(text: String) {
        hasMore = false
        binding.rotateLoading.hide()
        binding.tvText.text = text
        binding.tvText.visibility = View.VISIBLE
    }

    /**
     * Shows one page of a list: adds this footer below the adapter's dramas the first time, then
     * appends the page, or says that there is nothing (no dramas at all) or nothing more.
     */
    fun onPageLoaded(adapter: DramaSearchAdapter, list: List<DPDrama>) {
        if (adapter.getFooters().indexOfValue(this) < 0) {
            adapter.addFooter(this)
        }
        if (list.isEmpty() && adapter.isEmpty()) {
            showEmpty(context.getString(R.string.empty))
        } else if (list.isEmpty()) {
            noMore()
        } else {
            adapter.addData(list)
        }
    }
}

/**
 * Watches an adapter that receives pages of pageSize dramas: a shorter page is the last one, so
 * the footer says "no more" at once instead of asking for an empty page.
 */
open class LastPageObserver(
    private val adapter: DramaSearchAdapter,
    private val footer: LoadMoreView,
    private val pageSize: Int
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Footers are inserted after the dramas; only pages of dramas count.
        if (positionStart < adapter.getContentCount() && itemCount < pageSize) {
            footer.noMore()
        }
    }

    /** The first page comes as a full change (see DramaSearchAdapter.addData). */
    override fun onChanged() {
        if (adapter.getContentCount() in 1 until pageSize) {
            footer.noMore()
        }
    }
}

/**
 * Calls onEnd when a downward scroll reaches the end of the list.
 */
abstract class EndScrollListener : RecyclerView.OnScrollListener() {

    abstract fun onEnd()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onEnd()
        }
    }
}

/**
 * Hands each page that a list's LiveData receives to its footer, which shows it (onPageLoaded).
 */
open class PageObserver(
    private val footer: LoadMoreView,
    private val adapter: DramaSearchAdapter
) : Observer<List<DPDrama>> {
    override fun onChanged(value: List<DPDrama>) = footer.onPageLoaded(adapter, value)
}

/**
 * At the list's end, asks for the next page while the footer expects more and no page is on its
 * way.
 */
open class NextPageScrollListener(
    private val footer: LoadMoreView,
    private val loading: LiveData<Boolean>,
    private val loadNext: () -> Unit
) : EndScrollListener() {
    override fun onEnd() {
        if (footer.hasMore && loading.value != true) {
            loadNext()
        }
    }
}
