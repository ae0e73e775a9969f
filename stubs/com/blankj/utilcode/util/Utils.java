/*
 * Stand-in for com.blankj.utilcode.util.Utils, an obfuscated piece of the AndroidUtilCode
 * library that no registry here serves. Only what the app uses: the main-thread handler b, and
 * the running application that the other pieces work with.
 */
package com.blankj.utilcode.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public final class Utils {

    /** Runs posted work on the main thread. */
    public static final Handler b = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    /** The running application, as the framework knows it. */
    static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
