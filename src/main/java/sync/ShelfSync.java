package sync;

import appcontext.AppContextHolder;
import kc.ShelfSyncHelper;

/** Syncs the shelf with the user's cloud shelf (run for a logged-in user when the home is shown). */
public final class ShelfSync {

    private ShelfSync() {
    }

    public static void sync() {
        ShelfSyncHelper.syncShelf(AppContextHolder.getContext(), null, null, false, false, null);
    }
}
