// Stand-in for the bullet-comment input bar: an empty view (no bullet comments here).
package danmusend;

import android.content.Context;
import android.widget.FrameLayout;

import danmusendconf.DanmuSendConfig;

public class DanmuSendView extends FrameLayout {

    public final DanmuSendConfig config;

    public DanmuSendView(Context context, DanmuSendConfig config) {
        super(context);
        this.config = config;
    }
}
