package browserhost;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import launch.NovelAccount;
import webevent.ShelfAddClickListener;

/** The host app's side of the module's pages: the account they run for and their shelf button. */
public class BrowserHost {

    public static final String SHELF_BRIDGE = "Bdbox_android_shelf";

    /** The logged-in account; null, as nobody logs in here. */
    public NovelAccount account;

    /** Lets the page in wrapper reach listener through its "add to shelf" button. */
    public void attach(NovelLightBrowserWebViewWarpper wrapper, ShelfAddClickListener listener, Object extra) {
        if (wrapper != null && wrapper.getWebViewHolder() != null && listener != null) {
            wrapper.getWebViewHolder().addJavascriptInterface(listener, SHELF_BRIDGE);
        }
    }
}
