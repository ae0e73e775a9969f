// Stand-in for the host platform's web view: the system WebView.
package com.baidu.browser.sailor;

import android.content.Context;
import android.webkit.WebView;

public class BdSailorWebView extends WebView {

    public BdSailorWebView(Context context) {
        super(context);
    }
}
