package utils

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Colours the navigation bar.
 */
object NavBarUtils {

    /**
     * A light bar gets dark buttons (API 26 and up). A translucent bar lets the content draw
     * behind it.
     */
    @JvmStatic
    fun setNavBarColor(activity: Activity, color: Int, light: Boolean, translucent: Boolean) {
        val window = activity.window
        window.navigationBarColor = color
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val decorView = window.decorView
            val flags = decorView.systemUiVisibility
            decorView.systemUiVisibility = if (light) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }
    }
}
