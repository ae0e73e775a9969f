package appconfig

import utils.AppPrefs

/**
 * Where the remote config and the update description are fetched from, and whether updates are
 * offered. The urls are settings, empty unless set; the fetched config may change the update
 * fields.
 */
class AppConfig2 {
    var configUrl: String = AppPrefs.getInstance().prefs.getString(KEY_CONFIG_URL, "") ?: ""
    var updateUrl: String = AppPrefs.getInstance().prefs.getString(KEY_UPDATE_URL, "") ?: ""
    var isUpdateEnabled: Boolean = AppPrefs.getInstance().prefs.getBoolean(KEY_UPDATE_ENABLED, false)

    companion object {
        const val KEY_CONFIG_URL = "configUrl"
        const val KEY_UPDATE_URL = "updateUrl"
        const val KEY_UPDATE_ENABLED = "updateEnabled"

        var instance: AppConfig2? = null
    }
}
