/*
 * Shows the user's drama history page by page and opens a tapped drama in DramaApiDetailActivity.
 * loadHistory fetches one page from DPSdk and posts the list and a loading flag to LiveData.
 * onCreate wires the RecyclerView, adapter, back button, scroll listener and observers, then loads
 * the first page. pageIndex is shared state that advances only after a successful response.
 */
package com.ixdatra.qingguo.activity

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.ixdatra.qingguo.widget.LoadMoreView
import org.wenyang.rd.R
import u7.BackClickListener
import listener.HistoryAdapterObserver
import listener.HistoryListObserver
import listener.LoadMoreScrollListener
import adapter.DramaSearchAdapter
import databinding.ActivityHistoryBinding

/**
 * Acts as the adapter's click listener, so drama taps arrive at openDramaDetail.
 */
class HistoryActivity : AppCompatActivity(), DramaSearchAdapter.DramaClickListener {

    var binding: ActivityHistoryBinding? = null
    val loadMoreView by lazy { LoadMoreView(this) }
    val adapter by lazy { DramaSearchAdapter(this, this) }
    /**
     * The next page to request, starting at 1; it is incremented on every success, even when the
     * list is null.
     */
    var pageIndex = 1
    /**
     * Holds only the latest page, not an accumulated list, because each response replaces the
     * value.
     */
    val historyLiveData = MutableLiveData<List<DPDrama>>()
    /**
     * Set to true while a request is in flight and back to false on either success or error.
     */
    var loadingLiveData = MutableLiveData<Boolean>()


    override fun openDramaDetail(drama: DPDrama) {
        val intent = Intent(this, DramaApiDetailActivity::class.java)
        // The drama and the entry source go through static fields rather than the intent, so they
        // must be set before startActivity.
        DramaApiDetailActivity.outerDrama = drama
        DramaApiDetailActivity.enterFrom =
            DPWidgetDramaDetailParams.DPDramaEnterFrom.DEFAULT
        intent.putExtra("key_drama_unlock_index", 1)
        intent.putExtra("key_drama_mode", "specific")
        intent.putExtra("key_drama_free_set", 3)
        intent.putExtra("key_drama_lock_set", 1)
        intent.putExtra("drama_current_duration", 0)
        intent.putExtra(
            "key_drama_infinite_scroll_enabled",
            true
        )
        intent.putExtra(
            "key_drama_custom_report_enabled",
            false
        )
        intent.putExtra("key_drama_hide_left_top_tips", false)
        startActivity(intent)
    }

    fun loadHistory() {
        // When the SDK has not started, this does nothing, leaving both pageIndex and the loading
        // flag untouched.
        if (DPSdk.isStartSuccess()) {
            // postValue works from any thread, so the same call style serves both here and inside
            // the SDK callbacks.
            loadingLiveData.postValue(true)
            DPSdk.factory().getDramaHistory(
                pageIndex, 20,
                object : IDPWidgetFactory.DramaCallback {
                    override fun onSuccess(dramaList: List<DPDrama>?, map: MutableMap<String, Any>?) {
                        // For example, the first call requests page 1, and success moves pageIndex
                        // to 2 for the next loadHistory.
                        pageIndex++
                        dramaList?.let {
                            historyLiveData.postValue(it)
                        }
                        loadingLiveData.postValue(false)
                    }

                    // An error leaves pageIndex unchanged, so the next call repeats the same page;
                    // code and msg are dropped.
                    override fun onError(code: Int, msg: String) {
                        loadingLiveData.postValue(false)
                    }
                }
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The light status bar flag and Context.getColor need API 23, which is why the M check is
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            var systemUiVisibility = decorView.systemUiVisibility
            systemUiVisibility =
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = systemUiVisibility
            window.statusBarColor =
                getColor(R.color.transparent)
        }

        val inflater = LayoutInflater.from(this)
        binding = ActivityHistoryBinding.inflate(inflater)
        setContentView(binding?.root)

        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        val itemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = GradientDrawable()
        // DividerItemDecoration sizes vertical dividers by the drawable's intrinsic height, so
        // dp_10 sets the gap between rows.
        drawable.setSize(10, resources.getDimensionPixelSize(R.dimen.dp_10))

        itemDecoration.setDrawable(drawable)


        binding?.recyclerView?.addItemDecoration(itemDecoration)
        binding?.recyclerView?.adapter = adapter
        binding?.back?.setOnClickListener(BackClickListener(this))
        adapter.registerAdapterDataObserver(HistoryAdapterObserver(this))
        binding?.recyclerView?.addOnScrollListener(LoadMoreScrollListener(this))

        // Observing with this activity as owner ties delivery to its lifecycle.
        historyLiveData.observe(this, HistoryListObserver(this))

        // pageIndex is not saved across recreation, so a recreated activity starts again from page
        // 1.
        loadHistory()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
