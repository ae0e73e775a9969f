/*
 * Starts the reader bridge and then the browser manager, and marks the runtime ready. Because init
 * is synchronized and checks that mark, later calls do nothing. If either start throws, the mark
 * stays unset and the next call tries again.
 */
package sdkinit;

import android.content.Context;

import readerapi.ReaderBridge;
import runtime.NovelRuntime;
import ym.BrowserManager;

/** Starts the module once: the reader engine's bridge and manager. */
public final class NovelSdkInit {

    private NovelSdkInit() {
    }

    public static synchronized void init(Context context) {
        if (isInited(context)) {
            return;
        }
        ReaderBridge.init(context);
        BrowserManager.init(context);
        NovelRuntime.state = NovelRuntime.STATE_READY;
    }

    public static boolean isInited(Context context) {
        // The context is not used; readiness depends only on the shared runtime state.
        return NovelRuntime.state == NovelRuntime.STATE_READY;
    }
}
