package webholder;

import android.webkit.WebView;

import common.WebViewCore;

/** Holds a page's web view with its core; the page's own gesture handling, if it claims one. */
public class WebViewHolder {

    public final WebView webView;
    /** Set when the page handles swipes itself; none does here. */
    public Object gestureHandler;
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
        return gestureHandler;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void addJavascriptInterface(Object bridge, String name) {
        webView.addJavascriptInterface(bridge, name);
    }
}
