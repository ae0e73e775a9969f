// Stand-in for the bullet-comment manager: one per reader session, shows none.
package novel.core.reader.ui.danmu.widget.widget;

import android.content.Context;

public class DanmuManager {

    public static DanmuManager sInstance;

    public static synchronized DanmuManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DanmuManager();
        }
        return sInstance;
    }
}
