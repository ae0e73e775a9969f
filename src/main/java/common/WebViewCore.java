package common;

import android.webkit.WebView;

import websettings.WebSettingsWrapper;

/** The engine side of a page's web view: its settings. */
public class WebViewCore {

    public final WebSettingsWrapper settingsWrapper;

    public WebViewCore(WebView webView) {
        settingsWrapper = new WebSettingsWrapper(webView.getSettings());
    }
}
