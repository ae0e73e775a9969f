package com.baidu.searchbox.lightbrowser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import jschannel.JsChannel;

/** The light browser's web view: JavaScript on, with the page's message channel. */
public class LightBrowserWebView extends WebView {

    public final JsChannel jsChannel = new JsChannel();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public LightBrowserWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(jsChannel, JsChannel.NAME);
    }
}
