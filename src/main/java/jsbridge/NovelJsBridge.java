package jsbridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import webholder.WebViewHolder;

/**
 * The detail page's bridge "Bdbox_android_novel": the page names itself (setPageName), and hears
 * when its screen goes to the back or comes to the front (Bdbox.android.novel.onPause/onResume).
 */
public class NovelJsBridge {

    private static final String PAGE_API = "window.Bdbox&&Bdbox.android&&Bdbox.android.novel&&Bdbox.android.novel.";

    public final Activity activity;
    public final WebViewHolder holder;
    /** The page's name; empty until the page gives it. */
    public volatile String pageName;

    public NovelJsBridge(Activity activity, WebViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @JavascriptInterface
    public void setPageName(String name) {
        pageName = name;
    }

    public void notifyPause() {
        call("onPause", "onPause()");
    }

    /** info: where the page was opened from, handed to the page. */
    public void notifyResume(String info) {
        call("onResume", "onResume(" + JSONObject.quote(info) + ")");
    }

    private void call(String function, String invocation) {
        if (holder != null && holder.webView != null) {
            holder.loadUrl("javascript:" + PAGE_API + function + "&&" + "Bdbox.android.novel." + invocation);
        }
    }
}
