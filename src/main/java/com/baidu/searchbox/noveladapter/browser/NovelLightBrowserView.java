/*
 * Frames a light-browser web view with optional loading and error views laid over it. The inner
 * WebViewClient passes page start, finish and link clicks to the external BaseWebViewClient,
 * handing it the wrapper's WebViewHolder. The same client drives the overlays: prepareLoad shows
 * the loading view, a finished page hides it, and a main-frame error swaps it for the error view.
 * release detaches the client and all child views.
 */
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import lightbase.BaseWebViewClient;

/**
 * A page in a light browser: the web view, a loading view while the page loads and an error view
 * when it cannot be loaded. The screen's own client hears the page's start, finish and links.
 */
public class NovelLightBrowserView extends FrameLayout {

    private NovelLightBrowserWebViewWarpper wrapper;
    private View errorView;
    private View loadingView;
    private BaseWebViewClient externalClient;

    public NovelLightBrowserView(Context context) {
        this(context, null);
    }

    public NovelLightBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wrapper = new NovelLightBrowserWebViewWarpper(context);
        addView(wrapper.lightBrowserWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        wrapper.lightBrowserWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return externalClient != null
                        && externalClient.shouldOverrideUrl(wrapper.getWebViewHolder(), request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (externalClient != null) {
                    externalClient.onPageStarted(wrapper.getWebViewHolder(), url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                show(loadingView, false);
                if (externalClient != null) {
                    externalClient.onPageFinished(wrapper.getWebViewHolder(), url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    showErrorView(0);
                }
            }
        });
    }

    public NovelLightBrowserWebViewWarpper getLightBrowserWebViewWarpper() {
        return wrapper;
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * The new overlay is added after the web view, so it is drawn above it, and it starts hidden
     * until prepareLoad or showErrorView shows it. Either argument may be null: a null old view is
     * simply not removed, and a null new view adds nothing.
     */
    private void replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            view.setVisibility(GONE);
            addView(view);
        }
    }

    public void setErrorView(View view) {
        replace(errorView, view);
        errorView = view;
    }

    public void setLoadingView(View view) {
        replace(loadingView, view);
        loadingView = view;
    }

    public void setExternalWebViewClient(BaseWebViewClient client) {
        externalClient = client;
    }

    /** Before a load: the loading view up, the error view away. */
    public void prepareLoad() {
        show(errorView, false);
        show(loadingView, true);
    }

    public void loadUrl(String url) {
        // The wrapper's destroy sets the web view to null, so a load after that does nothing.
        if (wrapper.lightBrowserWebView != null) {
            wrapper.lightBrowserWebView.loadUrl(url);
        }
    }

    public void postUrl(String url, byte[] postData) {
        if (wrapper.lightBrowserWebView != null) {
            wrapper.lightBrowserWebView.postUrl(url, postData);
        }
    }

    /** The page cannot be shown (type 0: it failed to load; 2: no server to load it from). */
    public void showErrorView(int type) {
        show(loadingView, false);
        show(errorView, true);
    }

    /**
     * removeAllViews takes the web view out of this frame as well as the overlays.
     */
    public void release() {
        externalClient = null;
        removeAllViews();
        errorView = null;
        loadingView = null;
    }
}
