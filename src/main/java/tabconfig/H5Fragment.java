/*
 * Shows the tab config's url in a new WebView whose plain WebViewClient keeps link taps inside
 * that view; with no config or an empty url the page stays blank.
 */
package tabconfig;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A tab page that shows its config's web page. */
public class H5Fragment extends TabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        if (tabConfig != null && !TextUtils.isEmpty(tabConfig.url)) {
            webView.loadUrl(tabConfig.url);
        }
        return webView;
    }
}
