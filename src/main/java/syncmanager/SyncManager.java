package syncmanager;

import android.util.Log;

import launch.NovelAccount;

/** Syncs the reading progress with the user's cloud shelf; that needs a login, which never happens here. */
public class SyncManager {

    private static final SyncManager INSTANCE = new SyncManager();

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        if (!NovelAccount.isLogin()) {
            return;
        }
        Log.d("NovelSync", "sync reading progress");
    }
}
