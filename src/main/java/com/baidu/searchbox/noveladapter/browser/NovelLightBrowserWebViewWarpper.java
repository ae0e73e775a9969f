package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import webholder.WebViewHolder;

/** The light browser's web view with its holder, as the screens that show pages use it. */
public class NovelLightBrowserWebViewWarpper {

    public LightBrowserWebView lightBrowserWebView;
    private WebViewHolder holder;

    public NovelLightBrowserWebViewWarpper(Context context) {
        lightBrowserWebView = new LightBrowserWebView(context);
        holder = new WebViewHolder(lightBrowserWebView);
    }

    public WebViewHolder getWebViewHolder() {
        return holder;
    }

    /** Runs a script in the page ("javascript:" is added when missing). */
    public void loadJavaScript(String script) {
        if (lightBrowserWebView != null) {
            lightBrowserWebView.loadUrl(script.startsWith("javascript:") ? script : "javascript:" + script);
        }
    }

    public void destroy() {
        if (lightBrowserWebView != null) {
            lightBrowserWebView.destroy();
            lightBrowserWebView = null;
            holder = null;
        }
    }
}
