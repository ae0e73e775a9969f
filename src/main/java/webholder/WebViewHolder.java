package webholder;

import android.webkit.WebView;

import common.WebViewCore;

/** Holds a page's web view with its core; no page here handles swipes itself. */
public class WebViewHolder {

    public final WebView webView;
    private WebViewCore core;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }

    public WebViewCore getCore() {
        if (core == null) {
            core = new WebViewCore(webView);
        }
        return core;
    }

    public Object getGestureHandler() {
        return null;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void addJavascriptInterface(Object bridge, String name) {
        webView.addJavascriptInterface(bridge, name);
    }
}
