package websettings;

import android.webkit.WebSettings;

/** The settings of a reader web page. */
public class WebSettingsHolder {

    public WebSettings settings;
}
