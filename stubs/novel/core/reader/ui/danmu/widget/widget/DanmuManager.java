// Stand-in for the bullet-comment manager: one per reader session, shows none.
package novel.core.reader.ui.danmu.widget.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class DanmuManager {

    public static DanmuManager sInstance;

    public static synchronized DanmuManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DanmuManager();
        }
        return sInstance;
    }

    /** The view the page's bullet comments show in: an empty one, as none are shown here. */
    public View getShowView(Context context) {
        return new FrameLayout(context);
    }
}
