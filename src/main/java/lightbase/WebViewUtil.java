package lightbase;

import android.content.Context;

import theme.NightMode;

/** Scripts injected into the module's pages once they have loaded. */
public final class WebViewUtil {

    /** Type of the page-theme script. */
    public static final int SCRIPT_THEME = 1;

    private WebViewUtil() {
    }

    /** The script for a page: by night, type 1 darkens the page; otherwise nothing ("") is injected. */
    public static String buildInjectScript(Context context, int type) {
        if (type == SCRIPT_THEME && NightMode.isNightMode()) {
            return "document.body.style.background='#191919';document.body.style.color='#8a8a8a';";
        }
        return "";
    }
}
