package dp;

import android.text.TextUtils;

import appcontext.AppContextHolder;

/** Opens an ad book of the shelf: its link (the cpsrc it was stored with). */
public final class ShelfBookClickHandler {

    private ShelfBookClickHandler() {
    }

    public static void openAdBook(String link, int displayType) {
        if (!TextUtils.isEmpty(link)) {
            AppContextHolder.openDeeplink(AppContextHolder.getContext(), link);
        }
    }
}
