/*
 * Builds the main screen: a bottom navigation bar and a ViewPager kept in step, with two
 * preferences deciding whether the novel and short-play tabs follow the first three. onCreate
 * builds the view binding by hand, fills the menu, fixes tabIds, then calls initViews to attach
 * the adapter and listeners, and finally starts the update and remote-config requests. tabIds,
 * which maps a pager position to a tab id, is shared state: the adapter picks fragments from it,
 * and both listeners use it to translate between menu items and pages. Whenever a tab is chosen,
 * the navigation bar colour is switched so that only the tools tab gets the white page background.
 */
package com.ixdatra.qingguo.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EdgeEffect
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixdatra.qingguo.theme.ThemeBottomNavigationVIew
import com.xuexiang.xupdate.XUpdate
import org.wenyang.rd.R
import utils.AppPrefs
import utils.NavBarUtils
import utils.StatusBarHelper
import appconfig.AppConfig2
import appconfig.ConfigCallback
import appconfig.ConfigLoader
import databinding.ActivityMainBinding
import network.HttpClient
import network.RequestParams
import colors.ThemeColors
import classify.ClassifyFragment
import tools.ToolsFragment
import tts.TtsFragment
import novel.NovelFragment
import ixdatra.IxdaTraFragment

class MainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {

    var binding: ActivityMainBinding? = null
    /**
     * Filled by TabPagerAdapter.instantiateItem with the latest fragment per tab id; nothing here
     * ever removes entries.
     */
    val fragmentsByTabId = HashMap<Int, Fragment>()
    /**
     * Tab ids for the optional tabs; id 0 is the classify tab. In every layout built by onCreate,
     * each id also equals its pager position and its menu item order.
     */
    val toolsIndex = 1
    val ttsIndex = 2
    val novelIndex = 3
    val ixdaTraIndex = 4
    /**
     * Starts at 3 for the base layout, but onCreate resets it to tabIds.size before the adapter
     * first reads it.
     */
    var tabCount = 3
    var tabIds = arrayOf(0, toolsIndex, ttsIndex)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, Color.BLACK)
        StatusBarHelper.setLightStatusBar(this, false)
        // Inflated without a parent, so the root is the layout's own LinearLayout, which the
        // binding constructor below needs.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_main, null, false)
        val bottomNavigationView = ViewBindings.findChildViewById<ThemeBottomNavigationVIew>(view, R.id.bottom_navigation_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bottom_navigation_view))
        val viewPagerMain = ViewBindings.findChildViewById<ViewPager>(view, R.id.view_pager_main)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_pager_main))
        binding = ActivityMainBinding(view as LinearLayout, bottomNavigationView, viewPagerMain)

        // Menu orders 0 to 2 match the tab ids, so menu.getItem(tabId) in PageChangeListener finds
        // the matching item.
        bottomNavigationView.apply {
            menu?.add(Menu.NONE, R.id.menu_1, 0, getString(R.string.classify))
            binding?.bottomNavigationView?.menu?.findItem(R.id.menu_1)?.setIcon(R.drawable.ic_bottom_index)
            binding?.bottomNavigationView?.menu?.add(Menu.NONE, R.id.menu_2, 1, getString(R.string.tools))
            binding?.bottomNavigationView?.menu?.findItem(R.id.menu_2)?.setIcon(R.drawable.ic_bottom_classify)
            binding?.bottomNavigationView?.menu?.add(Menu.NONE, R.id.menu_3, 2, getString(R.string.tts))
            binding?.bottomNavigationView?.menu?.findItem(R.id.menu_3)?.setIcon(R.drawable.ic_bottom_filings)
        }

        // Both preferences default to true, so a fresh install shows five tabs; showShort only
        // matters when showNovel is true.
        if (AppPrefs.getInstance().prefs.getBoolean("showNovel", true)) {
            if (AppPrefs.getInstance().prefs.getBoolean("showShort", true)) {
                tabCount = 5
                tabIds = arrayOf(0, toolsIndex, ttsIndex, novelIndex, ixdaTraIndex)
                binding?.bottomNavigationView?.menu?.add(Menu.NONE, R.id.menu_4, 3, getString(R.string.short_novel))
                binding?.bottomNavigationView?.menu?.findItem(R.id.menu_4)?.setIcon(R.drawable.ic_bottom_novel)
                binding?.bottomNavigationView?.menu?.add(Menu.NONE, R.id.menu_5, 4, getString(R.string.short_play))
                binding?.bottomNavigationView?.menu?.findItem(R.id.menu_5)?.setIcon(R.drawable.ic_bottom_video)
            } else {
                tabCount = 4
                tabIds = arrayOf(0, toolsIndex, ttsIndex, novelIndex)
                binding?.bottomNavigationView?.menu?.add(Menu.NONE, R.id.menu_4, 3, getString(R.string.short_novel))
                binding?.bottomNavigationView?.menu?.findItem(R.id.menu_4)?.setIcon(R.drawable.ic_bottom_novel)
            }
        } else {
            tabCount = 3
            tabIds = arrayOf(0, toolsIndex, ttsIndex)
        }

        setContentView(binding?.rootView)

        // Keeps the count the adapter reports equal to the tabIds length, whichever branch ran
        // above.
        tabCount = tabIds.size
        initViews()
        checkUpdate()
    }

    /**
     * Creates the config and loader singletons on first use, so it is safe to call again after
     * they exist.
     */
    private fun checkUpdate() {
        if (AppConfig2.instance == null) {
            AppConfig2.instance = AppConfig2()
        }
        val config = AppConfig2.instance!!
        if (config.isUpdateEnabled) {
            XUpdate.newBuild(this).updateUrl(config.updateUrl).update()
        }
        // TextUtils.isEmpty is true for both null and "", so no GET request is sent without a
        // config URL.
        if (!TextUtils.isEmpty(config.configUrl)) {
            if (ConfigLoader.instance == null) {
                ConfigLoader.instance = ConfigLoader()
            }
            val loader = ConfigLoader.instance!!
            HttpClient(RequestParams(config.configUrl, null, null, null, RequestParams.GET)).execute(ConfigCallback(loader, this))
        }
    }

    private fun initViews() {
        val binding = binding ?: return
        val edgeColor = ThemeColors.edgeColor(this)
        // Tints the pager's overscroll edges through its private fields; failures are ignored.
        try {
            for (name in arrayOf("mLeftEdge", "mRightEdge")) {
                val field = ViewPager::class.java.getDeclaredField(name)
                field.isAccessible = true
                (field.get(binding.viewPagerMain) as EdgeEffect).setColor(edgeColor)
            }
        } catch (e: Exception) {
        }
        // Keeps up to three pages on each side of the current one; on five tabs at position 0,
        // pages 0 to 3 stay alive and page 4 is destroyed.
        binding.viewPagerMain.offscreenPageLimit = 3
        // Must be set after tabIds and tabCount are final, because the adapter reads both on every
        // call.
        binding.viewPagerMain.adapter = TabPagerAdapter(supportFragmentManager)
        binding.viewPagerMain.addOnPageChangeListener(PageChangeListener())
        binding.bottomNavigationView.apply {
            elevation = 4f
            setOnNavigationItemSelectedListener(this@MainActivity)
            setOnNavigationItemReselectedListener(this@MainActivity)
        }
    }

    /**
     * Moves the pager without animation. With the smooth-scroll flag off, the page change still
     * reaches PageChangeListener, which checks the menu item.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_1 -> binding?.viewPagerMain?.setCurrentItem(tabIds.indexOf(0), false)
            R.id.menu_2 -> binding?.viewPagerMain?.setCurrentItem(tabIds.indexOf(toolsIndex), false)
            // Tab 2 sits at position 2 in every tabIds layout, so the raw id works here as a
            // position.
            R.id.menu_3 -> binding?.viewPagerMain?.setCurrentItem(ttsIndex, false)
            R.id.menu_4 -> binding?.viewPagerMain?.setCurrentItem(tabIds.indexOf(novelIndex), false)
            R.id.menu_5 -> binding?.viewPagerMain?.setCurrentItem(tabIds.indexOf(ixdaTraIndex), false)
        }

        if (item.itemId == R.id.menu_2) {
            NavBarUtils.setNavBarColor(this, resources.getColor(R.color.page_bg_white), false, false)
        } else {
            NavBarUtils.setNavBarColor(this, resources.getColor(R.color.page_bg), false, false)
        }
        // Returning false stops the bar from marking the item itself; the check mark is instead
        // set when the pager reports the selected page.
        return false
    }

    override fun onNavigationItemReselected(item: MenuItem) {}

    inner class TabPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = tabCount

        /**
         * Makes any notifyDataSetChanged drop and rebuild every page instead of reusing the
         * current ones.
         */
        override fun getItemPosition(obj: Any): Int = POSITION_NONE

        /**
         * Unknown ids fall through to IxdaTraFragment; in practice that is only id 4, since the
         * other ids are matched first.
         */
        override fun getItem(position: Int): Fragment {
            val tabId = tabIds[position]
            return when (tabId) {
                0 -> ClassifyFragment()
                toolsIndex -> ToolsFragment()
                ttsIndex -> TtsFragment()
                novelIndex -> NovelFragment()
                else -> IxdaTraFragment()
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The superclass returns a restored or existing fragment when it has one and calls
            // getItem only otherwise, so the map always holds the instance actually shown.
            val fragment = super.instantiateItem(container, position) as Fragment
            fragmentsByTabId[tabIds[position]] = fragment
            return fragment
        }
    }

    inner class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // Uses the tab id as a menu index. For example, position 3 gives tabIds[3] = 3, the
            // fourth item, R.id.menu_4.
            binding?.bottomNavigationView?.menu?.getItem(tabIds[position])?.isChecked = true
            if (binding?.bottomNavigationView?.menu?.getItem(tabIds[position])?.itemId == R.id.menu_2) {
                NavBarUtils.setNavBarColor(this@MainActivity, resources.getColor(R.color.page_bg_white), false, false)
            } else {
                NavBarUtils.setNavBarColor(this@MainActivity, resources.getColor(R.color.page_bg), false, false)
            }
        }
    }
}
