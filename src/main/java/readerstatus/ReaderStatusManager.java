package readerstatus;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The reader screen's state as the host sees it: in front or not, exited, reading aloud. */
public class ReaderStatusManager {

    private static final ReaderStatusManager INSTANCE = new ReaderStatusManager();

    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    public boolean foreground;
    public boolean readerExited = true;
    /** Reading aloud was started in this reader session. */
    public boolean ttsStarted;
    public boolean ttsMode;
    public boolean ttsPlaying;

    public static ReaderStatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isTtsMode() {
        return ttsMode;
    }

    public boolean isTtsPlaying() {
        return ttsPlaying;
    }

    public void onStop() {
        foreground = false;
    }

    /** Closes the reader screen, when one is open. */
    public void finishReader() {
        Activity reader = activityRef.get();
        if (reader != null && !reader.isFinishing()) {
            reader.finish();
        }
    }

    /** Forgets a reader screen that has gone away. */
    public void refresh() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            activityRef = new WeakReference<>(null);
            foreground = false;
        }
    }
}
