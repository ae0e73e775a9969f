package litewebview;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.browser.sailor.BdSailorWebView;

import websettings.WebSettingsHolder;

/** A web page inside the reader: its web view and client. */
public class LiteWebContainer {

    /** The page's client side: the settings it holds. */
    public static class Client {
        public WebSettingsHolder settingsHolder;
    }

    public BdSailorWebView webView;
    public final Client client = new Client();

    public Client getClient() {
        return client;
    }

    /** Takes the web view out of the screen it was shown in. */
    public void release() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
        }
    }
}
