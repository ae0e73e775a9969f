package lightbase;

import android.app.Activity;
import android.graphics.Bitmap;

import webholder.WebViewHolder;

/** What a screen does as its light browser's page loads; by default the browser goes its own way. */
public class BaseWebViewClient {

    public final Activity activity;

    public BaseWebViewClient(Activity activity) {
        this.activity = activity;
    }

    /** True when the screen handled the address itself. */
    public boolean shouldOverrideUrl(WebViewHolder view, String url) {
        return false;
    }

    public void onPageStarted(WebViewHolder view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebViewHolder view, String url) {
    }
}
