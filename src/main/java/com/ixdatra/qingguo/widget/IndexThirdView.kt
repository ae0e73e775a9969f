/*
 * Shows a rounded card with a title and a fixed-height list of recommended dramas. Construction
 * starts a thread that waits for the drama SDK and requests page 1. The reply is posted to
 * dramaLiveData, which is observed through DramaListObserver for the host activity. When
 * onDramaListLoaded is called with a page, it either appends the page to the adapter or switches
 * the footer to its empty or no-more state. loadNextPage requests the following page and sends
 * nothing while isLoading is true. The custom layout manager lets an enclosing NestedScrollView
 * scroll before the list does.
 */
package com.ixdatra.qingguo.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.ixdatra.qingguo.activity.DramaApiDetailActivity

import org.wenyang.rd.R

import utils.ActivityUtils

import listeners.DramaListObserver
import listeners.LoadMoreClickListener
import listeners.LoadMoreFooter
import listeners.LoadMoreScrollListener
import listeners.LoadNextPageCallback

import adapters.DramaSearchAdapter

class IndexThirdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), DramaSearchAdapter.DramaClickListener {

    /**
     * Both are lazy, but the init block touches each of them, so both are created during
     * construction.
     */
    private val adapter by lazy { DramaSearchAdapter(context, this) }
    private val loadMoreView by lazy { LoadMoreView(context) }
    private val recyclerView = RecyclerView(context)

    /**
     * True while a page is on its way (the first from the start): set by loadNextPage, cleared by
     * onDramaListLoaded or a failed page. loadNextPage does nothing while it is true.
     */
    var isLoading = true
    private val dramaLiveData = androidx.lifecycle.MutableLiveData<List<DPDrama>>()

    /**
     * Declared above init, like dramaLiveData, so both hold their values when getMainRankInfo
     * reads them from the constructor.
     */
    private val pageSize = 10

    init {
        // The request goes out on a background thread before the observer is registered below.
        // LiveData keeps the posted value, so a reply that arrives first is still delivered once
        // the activity observer is active.
        getMainRankInfo()
        orientation = VERTICAL
        val round = resources.getDimensionPixelSize(R.dimen.dp_12)
        val itemWhiteColor = resources.getColor(R.color.page_bg_white)
        val itemPressColor = resources.getColor(R.color.page_bg_white)
        val bgDrawable = android.graphics.drawable.StateListDrawable()
        // Pressed state
        val pressedDrawable = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.RECTANGLE
            setStroke(0, Color.TRANSPARENT)
            cornerRadius = round.toFloat()
            setColor(itemPressColor)
        }
        bgDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        // Normal state
        val normalDrawable = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.RECTANGLE
            setStroke(0, Color.TRANSPARENT)
            cornerRadius = round.toFloat()
            setColor(itemWhiteColor)
        }
        bgDrawable.addState(intArrayOf(), normalDrawable)
        background = bgDrawable
        val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.dp_16)
        setPadding(
            paddingHorizontal,
            resources.getDimensionPixelSize(R.dimen.dp_18),
            paddingHorizontal,
            resources.getDimensionPixelSize(R.dimen.dp_24)
        )
        val titleTextView = TextView(context)
        titleTextView.text = "猜你喜欢"
        titleTextView.setTypeface(null, Typeface.BOLD)
        titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.sp_20).toFloat()
        )
        titleTextView.setTextColor(resources.getColor(R.color.primary_text_new))
        titleTextView.maxLines = 1
        titleTextView.ellipsize = TextUtils.TruncateAt.END
        titleTextView.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = resources.getDimensionPixelSize(R.dimen.dp_24)
        }
        addView(titleTextView)
        // The context must resolve to an activity; otherwise the !! throws during construction.
        // Updates stop when that activity is destroyed.
        dramaLiveData.observe(ActivityUtils.getActivity(this)!!, DramaListObserver(this))
        recyclerView.scrollBarSize = 0
        recyclerView.layoutManager = InitRvLayoutManager(this, context)
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = GradientDrawable()
        // Sizing the divider drawable to a height of dp_20 sets the vertical gap between items.
        drawable.setSize(10, resources.getDimensionPixelSize(R.dimen.dp_20))
        itemDecoration.setDrawable(drawable)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.adapter = adapter
        // Add the load-more footer after the list content
        val footer = LoadMoreFooter(this)
        // The footer key is FOOTER_TYPE plus the current footer count, so the first footer gets
        // FOOTER_TYPE itself. It is inserted at content count plus footer count, which is after
        // all items and any earlier footers. runCatching drops any failure here.
        synchronized(adapter) {
            runCatching {
                val position = adapter.getContentCount() + adapter.getFooters().size()
                adapter.getFooters().put(adapter.getFooters().size() + DramaSearchAdapter.FOOTER_TYPE, footer)
                adapter.notifyItemInserted(position)
            }
        }
        // Show the footer in its loading state
        val tvText: View = loadMoreView.binding.tvText
        if (tvText.visibility != View.INVISIBLE) {
            tvText.visibility = View.INVISIBLE
        }
        val rotateLoading = loadMoreView.binding.rotateLoading
        rotateLoading.removeCallbacks(rotateLoading.showRunnable)
        rotateLoading.removeCallbacks(rotateLoading.hideRunnable)
        rotateLoading.post(rotateLoading.showRunnable)
        loadMoreView.setOnClickListener(LoadMoreClickListener(this))
        recyclerView.addOnScrollListener(LoadMoreScrollListener(this))
        // The height is fixed at ten item heights plus divider gaps, that is pageSize times the
        // sum of dp_98 and dp_20. Once more pages are added, the list scrolls inside this height.
        val itemMaxHeight = pageSize * (resources.getDimensionPixelSize(R.dimen.dp_98) + resources.getDimensionPixelSize(R.dimen.dp_20))
        recyclerView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, itemMaxHeight)
        addView(recyclerView)
    }

    override fun onDramaClick(drama: DPDrama) {
       val intent = Intent(context, DramaApiDetailActivity::class.java)
        // The drama and the entry source are passed in static fields of the activity rather than
        // the intent, so they must be set before startActivity.
        DramaApiDetailActivity.outerDrama = drama
        DramaApiDetailActivity.enterFrom = DPWidgetDramaDetailParams.DPDramaEnterFrom.DEFAULT
        //解锁模式设置
        intent.putExtra("key_drama_unlock_index", 1)
        //剧集模式
        intent.putExtra("key_drama_mode", "specific")
        //免费剧集集数，锁定剧集集数
        intent.putExtra("key_drama_free_set", 3)
        intent.putExtra("key_drama_lock_set", 1)
        //剧集默认起始播放进度位置
        intent.putExtra("drama_current_duration", 0)
        //是否支持无限滑动
        intent.putExtra("key_drama_infinite_scroll_enabled", true)
        //设置观看完毕时长进度上报
        intent.putExtra("key_drama_custom_report_enabled", false)
        //是否隐藏剧集详情页的左上角引导词
        intent.putExtra("key_drama_hide_left_top_tips", false)
        context.startActivity(intent)
    }

    fun getMainRankInfo() {
        // Wait until the SDK has started, then request the recommended dramas
        Thread(Runnable {
            var waiting = true
            while (waiting) {
                try {
                    if (DPSdk.isStartSuccess()) {
                        if (dramaLiveData != null) {
                            DPSdk.factory().requestAllDramaByRecommend(
                                1,
                                pageSize,
                                DramaListCallback(this))
                        }
                        waiting = false
                    }
                    Thread.sleep(10)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }).start()
    }

    private class DramaListCallback(private val v: IndexThirdView) : IDPWidgetFactory.DramaCallback {
        override fun onSuccess(result: List<DPDrama>?, params: MutableMap<String, Any>?) {
            result?.let { dramaList ->
                v.dramaLiveData.postValue(dramaList)
            }
        }

        /**
         * Clearing isLoading here lets loadNextPage try again. A successful reply leaves it set
         * until onDramaListLoaded runs.
         */
        override fun onError(code: Int, msg: String?) {
            v.isLoading = false
        }

    }

    /**
     * Requires the view's grandparent to be a NestedScrollView; the cast throws otherwise.
     */
    class InitRvLayoutManager(private val view: IndexThirdView, context: Context) : LinearLayoutManager(context) {

        override fun scrollVerticallyBy(
            dy: Int,
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State
        ): Int {
            val nestedScrollView = view.parent.parent as NestedScrollView
            // While the outer scroll view can still move down, downward scrolls (dy > 0) are
            // reported as unconsumed. The page therefore scrolls to its end before the list itself
            // scrolls, and upward scrolls always reach the list.
            if (nestedScrollView.canScrollVertically(1) && dy > 0) {
                return 0
            }
            return super.scrollVerticallyBy(dy, recycler, state)
        }

    }

    companion object {
        @JvmStatic
        fun requireLoadMoreView(view: IndexThirdView): LoadMoreView {
            return view.loadMoreView
        }

        @JvmStatic
        fun loadNextPage(view: IndexThirdView) {
            val adapter = view.adapter
            // Requests a page only while the footer reports more data and no request is pending.
            // isLoading is set before the call, so repeated scroll or click events do not send
            // duplicate requests.
            if (view.loadMoreView.hasMore && !view.isLoading) {
                view.isLoading = true
                // The next page number is the count of full or partial pages already loaded, plus
                // one. For example, 10 items give (10 + 9) / 10 + 1 = 2, and 15 items give 24 / 10
                // + 1 = 3.
                DPSdk.factory().requestAllDramaByRecommend((adapter.getContentCount() + view.pageSize - 1) / view.pageSize + 1, view.pageSize, LoadNextPageCallback(view))
            }
        }

        @JvmStatic
        fun onDramaListLoaded(view: IndexThirdView, dramaList: List<DPDrama>) {
            view.isLoading = false
            // An empty page with an empty adapter shows the empty message. An empty page after
            // earlier data marks the footer as finished. Any other page is appended to the
            // adapter.
            if (dramaList.isEmpty() && view.adapter.isEmpty()) {
                // Show no data
                view.loadMoreView.showEmpty(view.context.getString(R.string.empty))
            } else if (dramaList.isEmpty()) {
                view.loadMoreView.noMore()
            } else {
                view.adapter.addData(dramaList)
            }
        }
    }

}
