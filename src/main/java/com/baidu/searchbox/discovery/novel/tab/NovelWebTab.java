/*
 * Hosts a novel web page as a tab inside a light browser view. onCreateView builds the browser,
 * turns off zoom, installs an error view, a custom web client and a JavaScript bridge, and picks
 * the URL that onTabSelected later hands to the bridge. Selecting and unselecting the tab load or
 * pause through the bridge, clear click-debounce state and tell the page whether it is visible
 * through the bridge's callback. A shared AdAuthListener refresh queue links tabs: a queued tab is
 * refreshed when it becomes selected, the queue advances when the current tab's page finishes, and
 * onDestroy empties it and drops the shared instance.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.example.novelaarmerge.R;

import shelf.ShelfAddClickListener;

import java.util.List;

import runnable.DelayedJsRunnable;

import tabevent.PerfStats;
import tabevent.TabEventListener;

import common.StringHelper;
import common.WebViewConfig;

import org.json.JSONObject;

import clickhandler.BackClickHandler;

import sdk.NovelSdkInit;

import jsbridge.JsBridge;

import listener.AdAuthListener;
import listener.LongClickListener;

import adlink.AdLinkOpener;
import appcontext.AppContextHolder;
import config.FeatureFlags;
import debounce.ClickDebounceUtils;
import kernel.WebKernel;
import nightmode.NightMode;
import settings.WebSettingsWrapper;
import style.TransparentStyleHelper;
import webclient.WebViewClientBase;

/**
 * Subclasses supply getUrl, read once in onCreateView, and getDefaultUrl, the fallback for
 * selectedUrl; the public fields stay null until onCreateView runs, and onDestroy nulls
 * browserView and appContext again.
 */
public abstract class NovelWebTab extends NovelTab {
    public NovelLightBrowserView browserView;
    public ShelfAddClickListener pageListener;
    public JsBridge jsBridge;
    public NovelLightBrowserWebViewWarpper webViewWrapper;
    /**
     * URL passed to jsBridge.load on each selection; onCreateView fills it through AdLinkOpener
     * with getDefaultUrl as fallback, and onTabSelected falls back to getDefaultUrl directly if it
     * is still null.
     */
    public String selectedUrl;
    /**
     * Page URL captured from getUrl; its host decides which links the web client lets load, and
     * reloadPage loads it again.
     */
    public String url;
    public Context appContext;
    /**
     * State view taken from the browser view; it is re-added on selection if detached and passed
     * to ClickDebounceUtils.clearTab on pause and unselection.
     */
    public View stateViewContainer;

    public NovelWebTab(Context context) {
        super(context);
    }

    public abstract String getUrl();

    public abstract String getDefaultUrl();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initializes the novel SDK first, before the browser view and its kernel are created.
        NovelSdkInit.init(context);
        appContext = context;
        url = getUrl();

        browserView = new NovelLightBrowserView(appContext, 2);
        webViewWrapper = browserView.getLightBrowserWebViewWarpper();
        stateViewContainer = browserView.getStateViewContainer();

        // Each settings step in this block is null-guarded, so a missing kernel, web view, config
        // or settings object only skips that tweak; zoom is switched off through all three
        // WebSettings switches.
        WebKernel webviewKernel = webViewWrapper.getKernel();
        if (webviewKernel != null) {

            WebView webView = webviewKernel.webView;
            if (webView != null) {
                webView.setVerticalScrollBarEnabled(false);
            }

            WebViewConfig defaultWebViewConfig = webviewKernel.getConfig();
            if (defaultWebViewConfig != null) {
                WebSettings webSettings =
                        ((WebSettingsWrapper) defaultWebViewConfig.settings) != null ?
                                ((WebSettingsWrapper) defaultWebViewConfig.settings).webSettings : null;
                if (webSettings != null) {
                    webSettings.setSupportZoom(false);
                }
                webSettings =
                        ((WebSettingsWrapper) defaultWebViewConfig.settings) != null ?
                                ((WebSettingsWrapper) defaultWebViewConfig.settings).webSettings : null;
                if (webSettings != null) {
                    webSettings.setDisplayZoomControls(false);
                }
                webSettings =
                        ((WebSettingsWrapper) defaultWebViewConfig.settings) != null ?
                                ((WebSettingsWrapper) defaultWebViewConfig.settings).webSettings : null;
                if (webSettings != null) {
                    webSettings.setBuiltInZoomControls(false);
                }
            }
        }


        boolean featureEnabled = FeatureFlags.enabled;

        NovelNetworkErrorView novelNetworkErrorView = new NovelNetworkErrorView(context);
        // The error view follows the current night mode, and its text button uses a
        // BackClickHandler bound to this tab.
        novelNetworkErrorView.setThemeMode(NightMode.isNightMode()? 2 : 0);
        novelNetworkErrorView.setTextButtonClickListener(new BackClickHandler(this));
        browserView.setErrorView(novelNetworkErrorView);

        // The background here depends on AdLinkOpener.isEnabled, while setNightMode later switches
        // between the same two values by night mode.
        if (AdLinkOpener.isEnabled()) {
            webViewWrapper.getKernel().setBackground(-15132391);
        } else {
            webViewWrapper.getKernel().setBackground(-1);
        }

        browserView.setBackgroundResource(R.color.GC9);


        browserView.setExternalWebViewClient(new ExternalWebViewClient());

        // A bridge kept from an earlier view creation is reused; if it has no listener, it is only
        // pointed at the new kernel's web view, which is null when there is no kernel.
        if (jsBridge == null) {
            jsBridge = new JsBridge(context, webViewWrapper.getKernel());
        } else if (jsBridge.getListener() == null) {
            WebKernel bridgeKernel = webViewWrapper.getKernel();
            jsBridge.webView = bridgeKernel == null ? null : bridgeKernel.webView;
        }

        // Exposes the bridge to page scripts under the name Bdbox_android_novel, after it has been
        // created or rebound above.
        webViewWrapper.getKernel().addJavascriptInterface(jsBridge, "Bdbox_android_novel");

        // TabEventListener receives this tab and is registered with the web view wrapper through
        // AppContextHolder.
        pageListener = new TabEventListener(this);

        AppContextHolder.getInstance().attach(webViewWrapper, pageListener, null);

        // Long presses go to LongClickListener, any pending long press is cancelled, and
        // long-click is then disabled on the web view.
        WebKernel longClickKernel = webViewWrapper.getKernel();
        LongClickListener longClickListener = new LongClickListener();
        WebView longClickWebView = longClickKernel.webView;
        if (longClickWebView != null) {
            longClickWebView.setOnLongClickListener(longClickListener);
        }

        if (webViewWrapper.getKernel().webView != null) {
            webViewWrapper.getKernel().webView.cancelLongPress();
        }

        if (webViewWrapper.getKernel().webView != null) {
            webViewWrapper.getKernel().webView.setLongClickable(false);
        }

        // Enables file access and sets cache mode 0 on the underlying WebSettings; here
        // getKernel() and getConfig() must return non-null, because only the settings wrapper is
        // checked.
        WebSettingsWrapper settingsWrapper = (WebSettingsWrapper) webViewWrapper.getKernel().getConfig().settings;
        if (settingsWrapper != null) {
            settingsWrapper.webSettings.setAllowFileAccess(true);
        }
        settingsWrapper = (WebSettingsWrapper) webViewWrapper.getKernel().getConfig().settings;
        if (settingsWrapper != null) {
            settingsWrapper.webSettings.setCacheMode(0);
        }

        // A URL set before view creation is kept; otherwise AdLinkOpener is asked for the
        // "selected" key, with getDefaultUrl as the fallback.
        if (selectedUrl == null) {
            selectedUrl = AdLinkOpener.getString("selected", "", getDefaultUrl());
        }
        return browserView;
    }


    /**
     * Switches the kernel background between the two values also used in onCreateView; it does
     * nothing before the wrapper exists or when it has no kernel.
     */
    @Override
    public void setNightMode(boolean isNight) {
        if (webViewWrapper != null && webViewWrapper.getKernel() != null) {
            if (isNight) {
                webViewWrapper.getKernel().setBackground(-15132391);
            } else {
                webViewWrapper.getKernel().setBackground(-1);
            }
        }
    }

    /**
     * Releases the browser view and detaches it by removing every child of its parent, not only
     * this view, then clears debounce state for the web view wrapper and destroys it.
     */
    @Override
    public void onDestroy() {
        StringHelper.newBuilder("WebPage onDestroy, hashCode= ").append(hashCode());
        int pv = PerfStats.pv;
        if (browserView != null) {
            browserView.release();
            ViewParent parent = browserView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
            browserView = null;
        }
        if (webViewWrapper != null) {
            ClickDebounceUtils.clearWebView(webViewWrapper.getKernel());
            webViewWrapper.destroy();
        }

        // reset the shared refresh state
        AdAuthListener refreshManager = AdAuthListener.getInstance();
        ((List<?>) refreshManager.pendingTabs).clear();
        // Emptying the pending list and the current tab affects every tab that shares this
        // manager, not only this one; the static instance is then dropped as well.
        refreshManager.currentTab = null;
        AdAuthListener.instance = null;

        appContext = null;
    }

    /**
     * Pauses the bridge and clears click-debounce state for the web view and the state view, the
     * same steps as onTabUnSelected, but without changing selection or notifying the page.
     */
    @Override
    public void onPause() {
        StringHelper.newBuilder("WebPage onPause, hashCode= ").append(hashCode());
        int pv = PerfStats.pv;
        if (jsBridge != null) {
            jsBridge.pause();
        }
        if (webViewWrapper != null) {
            ClickDebounceUtils.clearWebView(webViewWrapper.getKernel());
        }

        ClickDebounceUtils.clearTab(stateViewContainer);
    }

    /**
     * A refresh goes through reloadPage, whether the base tab calls it or it comes from the queue
     * in onTabSelected.
     */
    @Override
    public void onRefresh() {
        reloadPage();
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();

        StringHelper.newBuilder("WebPage onTabSelected, hashCode= ").append(hashCode());
        int pv = PerfStats.pv;

        // A queued refresh applies only when loadState is not 2; the tab leaves the shared list
        // before onRefresh, so the next selection does not refresh it again.
        if (loadState != 2) {
            // a pending tab is taken off the list and refreshed
            List<?> pendingTabs = (List<?>) AdAuthListener.getInstance().pendingTabs;
            if (pendingTabs != null && pendingTabs.contains(this)) {
                AdAuthListener refreshManager = AdAuthListener.getInstance();
                int logLevel = AppContextHolder.logLevel;
                List<?> tabs = (List<?>) refreshManager.pendingTabs;
                if (tabs != null) {
                    tabs.remove(this);
                }
                onRefresh();
            }
        }



        // Re-attaches the web view and the state view to the browser view when either has no
        // parent; the web view check assumes the wrapper has a kernel.
        if (webViewWrapper != null && webViewWrapper.getKernel().webView.getParent() == null && browserView != null) {
            browserView.addView(webViewWrapper.getKernel().webView);
            int logLevel = AppContextHolder.logLevel;
        }
        if (stateViewContainer != null && stateViewContainer.getParent() == null) {
            if (browserView != null) {
                browserView.addView(stateViewContainer);
            }
        }
        // Creates a bridge here if onCreateView never made one, with a null kernel when there is
        // no wrapper.
        if (jsBridge == null) {
            jsBridge = new JsBridge(context, webViewWrapper != null ? webViewWrapper.getKernel() : null);
        }
        if (selectedUrl == null) {
            selectedUrl = getDefaultUrl();
        }

        // Loads the chosen URL through the bridge on every selection, then tells the page it is
        // visible.
        jsBridge.load(selectedUrl);
        notifyVisibilityChanged(true);
    }

    /**
     * Clears the selected flag, pauses the bridge, clears debounce state and tells the page it is
     * hidden.
     */
    @Override
    public void onTabUnSelected() {
        selected = false;
        StringHelper.newBuilder("WebPage onTabUnSelected, hashCode= ").append(hashCode());
        int pv = PerfStats.pv;

        if (jsBridge != null) {
            jsBridge.pause();
        }
        if (webViewWrapper != null) {
            ClickDebounceUtils.clearWebView(webViewWrapper.getKernel());
        }

        ClickDebounceUtils.clearTab(stateViewContainer);
        notifyVisibilityChanged(false);
    }

    /**
     * Posts a DelayedJsRunnable holding this tab, the URL and the action to the web view with a
     * 300 ms delay; nothing is posted when the wrapper, kernel or web view is missing or the URL
     * is empty.
     */
    public void runJsDelayed(final String defaultUrl, final String showAction) {
        if (webViewWrapper != null &&
                webViewWrapper.getKernel() != null) {
            if (!TextUtils.isEmpty(defaultUrl)) {
                WebKernel kernel = webViewWrapper.getKernel();
                DelayedJsRunnable runnable = new DelayedJsRunnable(this, defaultUrl, showAction);
                WebView webView = kernel.webView;
                if (webView != null) {
                    webView.postDelayed(runnable, 300L);
                }
            }
        }
    }

    /**
     * Calls the page's registered callback, for example javascript:NAME({"visible":true}) when
     * show is true; it is skipped when no callback name is set, and any failure is only printed.
     */
    public final void notifyVisibilityChanged(boolean show) {

        if (jsBridge != null && !TextUtils.isEmpty(jsBridge.callbackName) && webViewWrapper != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("visible", show);
                webViewWrapper.loadUrl("javascript:" + jsBridge.callbackName + "(" +
                        jsonObject.toString() + ")");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * With a default URL on the bridge, the "show" action runs after the delay in runJsDelayed;
     * otherwise an empty listener becomes the bridge's loadListener. Nothing happens without a
     * bridge.
     */
    public void showPage() {
        if (jsBridge == null) {
            return;
        }
        String defaultUrl = jsBridge.defaultUrl;
        if (!TextUtils.isEmpty(defaultUrl)) {
            runJsDelayed(defaultUrl, "show");
        } else {
            jsBridge.loadListener = new JsBridge.JsListener() {};
        }
    }

    /**
     * Reloads the kernel. When TransparentStyleHelper.isTransparent() is true, it then resets the
     * browser view and loads url if url is non-empty; otherwise it shows error state 3.
     */
    public void reloadPage() {
        if (webViewWrapper != null) {
            webViewWrapper.getKernel().reload();
        }
        if (browserView != null) {
            if (TransparentStyleHelper.isTransparent()) {
                browserView.resetState();
                if (!TextUtils.isEmpty(url)) {
                    browserView.loadUrl(url);
                }
            } else {
                browserView.showErrorState(3);
            }
        }
    }


    /**
     * Web client given to the browser view: it advances the shared refresh queue when this tab's
     * page finishes, and it limits navigation to the tab's own host.
     */
    public class ExternalWebViewClient extends WebViewClientBase {

        @Override
        public void onPageFinished(WebKernel kernel, String url) {
            // the tab that was being refreshed is done, continue with the next one
            AdAuthListener refreshManager = AdAuthListener.getInstance();
            // Pages that finish in any other tab, or later loads in this tab after it stops being
            // current, leave the queue alone.
            if (NovelWebTab.this == refreshManager.currentTab) {
                int logLevel = AppContextHolder.logLevel;
                refreshManager.currentTab = null;
                refreshManager.processNext();
            }
        }

        @Override
        public void onReceivedError(WebKernel kernel, int errorCode, String description, String failingUrl) {
        }

        /**
         * Always returns true, so the web view never navigates on its own. A URL on the same host
         * as the tab's url is loaded explicitly and any other URL is dropped: with url on host A,
         * a link to A/x loads and a link to B/y does not.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebKernel kernel, String url) {
            // Only the tab's own site loads in this view, which carries the native bridge.
            if (kernel.webView != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(NovelWebTab.this.url).getHost())) {
                kernel.webView.loadUrl(url);
            }
            return true;
        }


    }



}
