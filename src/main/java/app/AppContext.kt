package app

import android.app.Application
import android.content.Context
import com.bytedance.sdk.dp.DPSdk
import com.squareup.picasso.PicassoProvider

/**
 * The application class named in the manifest. It keeps the application context so that code
 * outside any activity can reach it before the first screen starts.
 */
class AppContext : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        // Picasso.get() takes its context from Picasso's provider, which the AAR's manifest
        // registers; this build links only the app's manifest, so the provider is attached here.
        PicassoProvider().attachInfo(this, null)
        DPSdk.start(this)
    }

    companion object {
        private var context: Context? = null

        @JvmStatic
        fun getContext(): Context = context!!
    }
}
