package app

import android.app.Application
import android.content.Context

/**
 * The application class named in the manifest. It keeps the application context so that code
 * outside any activity can reach it before the first screen starts.
 */
class AppContext : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        private var context: Context? = null

        @JvmStatic
        fun getContext(): Context = context!!
    }
}
