// Stand-in for the ad-union statistics parameters: the app's package and an encoded app sid.
package union;

import android.util.Base64;

import appcontext.AppContextHolder;

public class UnionParams {

    public static String packageName = AppContextHolder.getContext() != null
            ? AppContextHolder.getContext().getPackageName() : "";

    public static String encodeAppSid(String sid) {
        return sid == null ? "" : Base64.encodeToString(sid.getBytes(), Base64.NO_WRAP);
    }
}
