package ig;

import org.json.JSONObject;

/** What a new-user task's result is shared with: the share_info of the last task read. */
public final class ShareInfo {

    public static JSONObject current;

    private ShareInfo() {
    }

    public static void parse(JSONObject shareInfo) {
        current = shareInfo;
    }
}
