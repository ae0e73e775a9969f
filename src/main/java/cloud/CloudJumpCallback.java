package cloud;

import android.content.ContentValues;

/** Values the novel home keeps for a jump it finishes later (the cloud shelf's), and who waits for it. */
public class CloudJumpCallback {

    private static final CloudJumpCallback INSTANCE = new CloudJumpCallback();
    public static Object activeCallback;

    public ContentValues pendingValues;

    public static CloudJumpCallback getInstance() {
        return INSTANCE;
    }
}
