package startup;

import android.os.SystemClock;

/** When the novel home began to start, for its start-up time. */
public final class StartupTracker {

    private static final StartupTracker INSTANCE = new StartupTracker();
    public long beginTime;

    public static StartupTracker getInstance() {
        return INSTANCE;
    }

    public void begin() {
        beginTime = SystemClock.uptimeMillis();
    }
}
