package websettings;

import android.webkit.WebSettings;

/** The settings of a page's web view. */
public class WebSettingsWrapper {

    public final WebSettings settings;

    public WebSettingsWrapper(WebSettings settings) {
        this.settings = settings;
    }
}
