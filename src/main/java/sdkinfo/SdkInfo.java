/*
 * Reads the app's version name once, when the class loads, and keeps it in a constant. If the
 * lookup fails, the version is an empty string.
 */
package sdkinfo;

import android.content.Context;

import appcontext.AppContextHolder;

/** The module's version: the app's version name. */
public class SdkInfo {

    public static final String sdkVersion = versionName();

    private static String versionName() {
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
