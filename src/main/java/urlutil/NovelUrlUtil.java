package urlutil;

import android.net.Uri;
import android.text.TextUtils;

import theme.NightMode;

/** The parameters every page request of the module carries (the page's theme) for the pages' server. */
public final class NovelUrlUtil {

    public static String baseUrl = "";

    private NovelUrlUtil() {
    }

    /** base: the pages' server; the flag is the host's debug switch, which changes no parameter here. */
    public static void initParams(String base, boolean debugMode) {
        baseUrl = base != null ? base : "";
    }

    /** Adds the common parameters to an address of the pages' server; others are left alone. */
    public static String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(baseUrl) || !url.startsWith(baseUrl)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("night", NightMode.isNightMode() ? "1" : "0")
                .build().toString();
    }
}
