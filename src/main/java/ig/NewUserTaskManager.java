package ig;

import org.json.JSONException;
import org.json.JSONObject;

import l9.NovelUtils;
import prefhelper.PrefsHelper;

/**
 * The new user's read and listen tasks ("read" and "tts" in the settings file pref_new_user). The
 * novel server keeps no new-user tasks, so syncing a done task only records it as synced.
 */
public final class NewUserTaskManager {

    private static final NewUserTaskManager INSTANCE = new NewUserTaskManager();
    private static final String PREFS = "pref_new_user";

    public static NewUserTaskManager getInstance() {
        return INSTANCE;
    }

    public void syncTaskResult() {
        markSynced("read", "pref_json_read_task_done", "pref_json_read_task_sync");
        markSynced("tts", "pref_json_tts_task_done", "pref_json_tts_task_sync");
    }

    private void markSynced(String key, String doneKey, String syncKey) {
        JSONObject task = NovelUtils.getJsonPref(PREFS, key);
        if (task == null || !task.optBoolean(doneKey) || task.optBoolean(syncKey)) {
            return;
        }
        try {
            task.put(syncKey, true);
        } catch (JSONException e) {
            return;
        }
        PrefsHelper.putJson(PREFS, key, task, false);
    }
}
