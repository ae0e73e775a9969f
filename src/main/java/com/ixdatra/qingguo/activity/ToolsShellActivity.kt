/*
 * Hosts one tool page, picked by the "type" extra, inside the fragment_container of the layout.
 * Types 1, 2, 6 and 7 are added straight away in onCreate, but only when there is no saved state.
 * Types 3 to 5 first request landscape and are added by addLandscapeFragment, which is called from
 * onCreate when the screen is already landscape and from onConfigurationChanged after the
 * rotation. Before adding, addLandscapeFragment checks that the container is empty, so each screen
 * gets at most one page.
 */
package com.ixdatra.qingguo.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import d8.ToolFragmentFour
import e8.ToolFragmentSeven
import f8.ToolFragmentTwo
import classify.ClassifyFragment
import h8.ToolFragmentSix
import i8.ToolFragmentFive
import j8.ToolFragmentThree
import org.wenyang.rd.R
import utils.StatusBarHelper

/**
 * 工具Activity
 */
class ToolsShellActivity : AppCompatActivity() {
    // 当前碎片
    private var currentFragment: Fragment? = null

    // 类型
    var type = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarHelper.setStatusBarColor(this, Color.BLACK)
        StatusBarHelper.setLightStatusBar(this, false)


        val view = LayoutInflater.from(this).inflate(R.layout.activity_tools_shell, null, false)
        // Only the container's presence is checked; the view itself is not kept.
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container) == null) {
            val resourceName = view.resources.getResourceName(R.id.fragment_container)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The layout root must be a LinearLayout or this cast throws.
        setContentView(view as LinearLayout)

        // A missing extra defaults to 1, which shows ClassifyFragment.
        type = intent.getIntExtra("type", 1)
        when (type) {
            1 -> currentFragment = ClassifyFragment()

            2 -> currentFragment = ToolFragmentTwo()

            // 横屏碎片在配置变更后添加
            3, 4, 5 -> {
                // No fragment is created yet; the page is added once the activity is in landscape.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            6 -> currentFragment = ToolFragmentSix()

            7 -> currentFragment = ToolFragmentSeven()

            else -> {}
        }
        // Unknown types leave the container empty; a recreated screen keeps the page it restored.
        if (currentFragment != null && savedInstanceState == null) {
            // After recreation the fragment manager restores its own fragments, so adding another
            // here would put two pages in the container.
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, currentFragment!!).commit()
        }
        // 已是横屏时不会有配置变更，横屏碎片在此添加
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) addLandscapeFragment()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        addLandscapeFragment()
    }

    // 横屏碎片只添加一次
    private fun addLandscapeFragment() {
        // For example, type 4 started in portrait requests landscape, the rotation adds
        // ToolFragmentFour, and any later configuration change finds it here and returns.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        when (type) {
            3 -> currentFragment = ToolFragmentThree()

            4 -> currentFragment = ToolFragmentFour()

            5 -> currentFragment = ToolFragmentFive()

            else -> return
        }
        // commitNow makes the fragment visible to the check above immediately, so a quick second
        // call cannot add a duplicate.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, currentFragment!!).commitNow()
    }
}
