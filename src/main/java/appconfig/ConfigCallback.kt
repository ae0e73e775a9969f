package appconfig

import android.app.Activity
import android.util.Log
import network.HttpClient

/**
 * Hands the fetched config to the loader on the activity's main thread. A failed fetch or a
 * malformed config leaves the settings as they were.
 */
class ConfigCallback(private val loader: ConfigLoader, private val activity: Activity) : HttpClient.Callback {

    override fun onSuccess(body: String) {
        activity.runOnUiThread {
            try {
                loader.load(body)
            } catch (e: Exception) {
                Log.w("ConfigCallback", "bad config", e)
            }
        }
    }

    override fun onFailure(e: Exception) {
        Log.w("ConfigCallback", "config fetch failed", e)
    }
}
