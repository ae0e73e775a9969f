/*
 * Shows drama categories as tabs over a ViewPager. onCreate binds the views by hand and styles the
 * TabLayout found inside the title bar, then getType registers an observer on categories and
 * requests the category list from DPSdk. A successful reply is posted into categories, and the
 * observer then installs a new CategoryPagerAdapter and links the tabs to the pager. The adapter
 * reads categories.value for its page count, titles and CategoryDramaFragment pages. If the SDK
 * has not started, no request is made and the pager stays empty.
 */
package com.ixdatra.qingguo.activity

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.google.android.material.tabs.TabLayout
import com.ixdatra.qingguo.widget.TitleBar
import colors.ThemeColors
import org.wenyang.rd.R
import w7.TypeBinding
import x7.CategoryDramaFragment

/**
 * 类型页面
 */
class TypeActivity : AppCompatActivity() {
    /**
     * Null until onCreate assigns it.
     */
    private var binding: TypeBinding? = null

    // 分类列表
    private val categories = MutableLiveData<List<String>>()
    private lateinit var tabLayout: TabLayout

    /**
     * Only the visible page is resumed, while the other pages stay at most started; every method
     * reads categories.value with !!, so the adapter may only exist once a non-null list has been
     * posted.
     */
    inner class CategoryPagerAdapter : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        // 获取碎片项
        override fun getItem(position: Int): Fragment {
            // Each page is a new CategoryDramaFragment built from the category name at that
            // position.
            val category = categories.value!![position]
            return CategoryDramaFragment(category)
        }

        // 获取碎片数量
        override fun getCount(): Int {
            return categories.value!!.size
        }

        // 获取页面标题
        override fun getPageTitle(position: Int): CharSequence {
            return categories.value!![position]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // 透明状态栏
            window.statusBarColor = getColor(R.color.transparent)
        }

        val view = LayoutInflater.from(this).inflate(R.layout.activity_type, null, false)
        // 缺少必需控件时抛出的异常
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val titleBar = ViewBindings.findChildViewById<TitleBar>(view, R.id.title_bar)
            ?: throw missingView(R.id.title_bar)
        val viewPager = ViewBindings.findChildViewById<ViewPager>(view, R.id.view_pager)
            ?: throw missingView(R.id.view_pager)
        val root = view as LinearLayout
        binding = TypeBinding(root, titleBar, viewPager)
        setContentView(root)

        // The TabLayout is part of the title bar; !! throws if the title bar has no tab_layout.
        tabLayout = binding?.titleBar?.findViewById<TabLayout>(R.id.tab_layout)!!
        // The indicator is sized to the tab's content rather than the full tab width.
        tabLayout.setTabIndicatorFullWidth(false)
        tabLayout.setSelectedTabIndicatorColor(ThemeColors.getThemeColor(this))

        getType()
    }

    // 获取类型
    private fun getType() {
        // The observer is registered before the request, so the posted list is delivered; every
        // new list replaces the whole adapter.
        categories.observe(this) {
            binding?.viewPager?.adapter = CategoryPagerAdapter()
            // Linking rebuilds the tabs from the adapter's page titles.
            tabLayout.setupWithViewPager(binding?.viewPager)
        }
        if (DPSdk.isStartSuccess()) {
            DPSdk.factory().requestDramaCategoryList(object : IDPWidgetFactory.DramaCategoryCallback {
                override fun onSuccess(list: MutableList<String>?) {
                    // postValue is used because the callback may not run on the main thread.
                    categories.postValue(list)
                }

                // The page shows no categories; the user is told the request failed.
                override fun onError(code: Int, msg: String?) {
                    // runOnUiThread keeps the Toast on the main thread whatever thread the SDK
                    // uses for the callback.
                    runOnUiThread { Toast.makeText(this@TypeActivity, "请求失败", Toast.LENGTH_SHORT).show() }
                }
            })
        }
    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }
}
