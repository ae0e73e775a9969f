package com.valratix.wenyang.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valratix.wenyang.R;
import com.valratix.wenyang.base.BaseActivity;

/** Shows the web page of the "url" extra (a history story or a game) under the "title" extra. */
public class HtmlActivity extends BaseActivity {

    @Override
    protected void initView() {
        super.initView();
        setBack();
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.webView);
        // Games are script pages; links open in this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_html;
    }
}
