/*
 * Runs a drama search screen: onCreate inflates the layout, checks every required child view,
 * wraps them in a SearchBinding, styles the embedded SearchView and attaches a DramaSearchAdapter
 * to a vertical list. searchDramas reads the current query, asks DPSdk for one page of 20 results,
 * moves page forward on success and posts the list into dramaList and the busy flag into loading.
 * dramaList is observed through a DramaListObserver created in onCreate. The u7 listeners are each
 * handed this activity, so they can reach these public fields and searchDramas. Tapping a result
 * opens DramaApiDetailActivity through openDramaDetail.
 */
package com.ixdatra.qingguo.activity

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.ixdatra.qingguo.widget.LoadMoreView
import com.ixdatra.qingguo.widget.dynamiclayout.DynamicFrameLayout
import org.wenyang.rd.R
import u7.BackClickListener
import u7.DramaListObserver
import u7.SearchAdapterObserver
import u7.SearchFocusListener
import u7.SearchQueryListener
import u7.SearchScrollListener
import adapter.DramaSearchAdapter
import w7.SearchBinding

/**
 * 搜索界面
 */
class SearchActivity : AppCompatActivity(), DramaSearchAdapter.DramaClickListener {
    /**
     * Null until onCreate assigns it, which is why later code reaches views through safe calls.
     */
    var binding: SearchBinding? = null

    // 加载更多
    val loadMoreView: LoadMoreView by lazy { LoadMoreView(this) }

    // 短剧列表适配器
    val dramaAdapter: DramaSearchAdapter by lazy { DramaSearchAdapter(this, this) }

    // 当前页
    var page = 1

    // 短剧列表
    val dramaList = MutableLiveData<List<DPDrama>>()

    // 加载状态
    var loading = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The light status bar flag and getColor(Int) need API 23, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // 透明状态栏
            window.statusBarColor = getColor(R.color.transparent)
        }

        // Inflated without a parent; the layout root must be a ConstraintLayout or the cast below
        // throws ClassCastException.
        val rootView = LayoutInflater.from(this).inflate(R.layout.activity_search, null, false)
        // 缺少必需控件时抛出的异常
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // Each lookup throws a NullPointerException carrying the resource name, so a layout
        // missing any of these five ids fails here at startup.
        val back = ViewBindings.findChildViewById<ImageView>(rootView, R.id.back)
            ?: throw missingView(R.id.back)
        val contentView = ViewBindings.findChildViewById<DynamicFrameLayout>(rootView, R.id.content_view)
            ?: throw missingView(R.id.content_view)
        val layout1 = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.layout1)
            ?: throw missingView(R.id.layout1)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recycler_view)
            ?: throw missingView(R.id.recycler_view)
        val searchView = ViewBindings.findChildViewById<SearchView>(rootView, R.id.search_view)
            ?: throw missingView(R.id.search_view)
        val root = rootView as ConstraintLayout
        binding = SearchBinding(root, back, contentView, layout1, recyclerView, searchView)
        setContentView(root)

        binding?.back?.setOnClickListener(BackClickListener(this))

        // search_close_btn and search_src_text are internal AppCompat SearchView ids; if either is
        // not found, the safe calls simply skip that styling.
        val searchClose = binding?.searchView?.findViewById<ImageView>(R.id.search_close_btn)
        searchClose?.setColorFilter(resources.getColor(R.color.secondary_text_new), PorterDuff.Mode.SRC_ATOP)

        val searchText = binding?.searchView?.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)

        // The dimension is already resolved to pixels, so the unit is PX to avoid scaling the size
        // a second time.
        searchText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14).toFloat())
        searchText?.setTextColor(resources.getColor(R.color.primary_text_new))
        searchText?.setHintTextColor(resources.getColor(R.color.secondary_text_new))

        // Shows the field expanded at once instead of collapsed to a search icon.
        binding?.searchView?.onActionViewExpanded()
        binding?.searchView?.isSubmitButtonEnabled = false
        binding?.searchView?.queryHint = getString(R.string.search_hint)
        binding?.searchView?.setOnQueryTextListener(SearchQueryListener(this))
        binding?.searchView?.setOnQueryTextFocusChangeListener(SearchFocusListener(this))

        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The drawable has no color, so the divider is a blank gap; a vertical divider uses the
        // drawable's height, giving dp_10 of space between items.
        val drawable = GradientDrawable()
        drawable.setSize(10, resources.getDimensionPixelSize(R.dimen.dp_10))
        dividerItemDecoration.setDrawable(drawable)
        binding?.recyclerView?.addItemDecoration(dividerItemDecoration)
        binding?.recyclerView?.adapter = dramaAdapter
        dramaAdapter.registerAdapterDataObserver(SearchAdapterObserver(this))
        binding?.recyclerView?.addOnScrollListener(SearchScrollListener(this))
        // Values posted from the SDK callback are delivered on the main thread, and only while
        // this activity is started.
        dramaList.observe(this, DramaListObserver(this))
    }

    // 跳转到短剧详情页面
    override fun openDramaDetail(drama: DPDrama?) {
        val intent = Intent(this, DramaApiDetailActivity::class.java)
        // These are static fields read by the detail screen; each tap overwrites the drama set by
        // the previous one.
        DramaApiDetailActivity.outerDrama = drama
        DramaApiDetailActivity.enterFrom = DPWidgetDramaDetailParams.DPDramaEnterFrom.DEFAULT
        
        intent.putExtra("key_drama_unlock_index", 1)  // 从第1集开始解锁
        intent.putExtra("key_drama_mode", "specific")  // 特定值模式
        intent.putExtra("key_drama_free_set", 3)      // 免费区
        intent.putExtra("key_drama_lock_set", 1)      // 锁定区
        intent.putExtra("drama_current_duration", 0)  // 初始播放时长
        intent.putExtra("key_drama_infinite_scroll_enabled", true)  // 支持无限滑动
        intent.putExtra("key_drama_custom_report_enabled", false) // 禁用自定义上报
        intent.putExtra("key_drama_hide_left_top_tips", false) // 显示左上角提示
        
        startActivity(intent)
    }

    /**
     * 搜索短剧
     */
    fun searchDramas() {
        // If the SDK has not started, nothing is requested and loading is left unchanged.
        if (DPSdk.isStartSuccess()) {
            loading.postValue(true)
            val searchText = binding?.searchView?.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
            // The query is read from the text field at call time rather than from a stored value.
            val word: String = searchText?.text.toString()
            // Requests page `page` with 20 items; for example the first call asks for page 1, and
            // its success moves page to 2 so the next call fetches the following 20.
            DPSdk.factory().searchDrama(word, true, page, 20, object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(list: List<DPDrama>?, map: MutableMap<String, Any>?) {
                    // Page advances on every success, including a null list, while a null list
                    // leaves dramaList unchanged.
                    page++
                    list?.let { dramaList.postValue(it) }
                    // postValue is used because the callback may arrive off the main thread;
                    // loading is cleared on both the success and error paths.
                    loading.postValue(false)
                }

                // Page is not changed here, so calling searchDramas again asks for the same page.
                override fun onError(code: Int, msg: String?) {
                    loading.postValue(false)
                }
            })
        }
    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
