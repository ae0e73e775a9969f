// Stand-in for the short-play SDK's entry point (com.bytedance.sdk.dp, not served). start() loads
// the drama catalogue from dramas.json beside this file; the watch history is kept in the app's
// SharedPreferences.
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {

    private static volatile boolean started;
    private static final DramaFactory FACTORY = new DramaFactory();

    private DPSdk() {
    }

    /** Called once by the application class. */
    public static void start(Context context) {
        FACTORY.load(context.getApplicationContext());
        started = true;
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
