package channelfactory;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

/** Makes the thread a page's channel delivers on: the main thread of the screen that shows the page. */
public final class ChannelFactory {

    private ChannelFactory() {
    }

    public static Handler create(String browserName, Context context) {
        Log.d("ChannelFactory", "channel for " + browserName);
        return new Handler(context.getMainLooper());
    }
}
