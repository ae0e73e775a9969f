package lastpage;

import android.util.Log;

/** The reader is about to show a book's last page. */
public final class LastPageHelper {

    private LastPageHelper() {
    }

    public static void onBeforeLastPage(String data) {
        Log.d("NovelReader", "before last page " + data);
    }
}
