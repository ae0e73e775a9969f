package utils

import android.content.Context
import android.content.SharedPreferences
import app.AppContext

/**
 * The app's settings, in the default shared preferences file of the application.
 */
class AppPrefs private constructor() {

    val prefs: SharedPreferences
        get() {
            val context = AppContext.getContext()
            return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        }

    companion object {
        private val instance = AppPrefs()

        @JvmStatic
        fun getInstance(): AppPrefs = instance
    }
}
