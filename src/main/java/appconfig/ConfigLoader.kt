package appconfig

import org.json.JSONObject
import utils.AppPrefs

/**
 * Applies a fetched config: the tab switches (showNovel, showShort) are stored for the next start,
 * the update fields (updateEnabled, updateUrl) are stored and applied at once. Keys the config
 * leaves out keep their values.
 */
class ConfigLoader {

    fun load(json: String) {
        val config = JSONObject(json)
        val editor = AppPrefs.getInstance().prefs.edit()
        for (key in arrayOf("showNovel", "showShort", AppConfig2.KEY_UPDATE_ENABLED)) {
            if (config.has(key)) {
                editor.putBoolean(key, config.getBoolean(key))
            }
        }
        if (config.has(AppConfig2.KEY_UPDATE_URL)) {
            editor.putString(AppConfig2.KEY_UPDATE_URL, config.getString(AppConfig2.KEY_UPDATE_URL))
        }
        editor.apply()
        AppConfig2.instance?.let {
            it.isUpdateEnabled = config.optBoolean(AppConfig2.KEY_UPDATE_ENABLED, it.isUpdateEnabled)
            it.updateUrl = config.optString(AppConfig2.KEY_UPDATE_URL, it.updateUrl)
        }
    }

    companion object {
        var instance: ConfigLoader? = null
    }
}
