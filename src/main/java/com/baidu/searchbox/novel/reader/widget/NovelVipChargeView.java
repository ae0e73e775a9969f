// Stand-in for the VIP charge popup (no VIP can be bought here): it shows the charge page it is given and a close button.
package com.baidu.searchbox.novel.reader.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.example.novelaarmerge.R;

import res.ResourceUtil;

/**
 * Gets the hosting screen's pause, resume and destroy events through
 * NovelFloatGuideActivity.LifecycleListener and passes them on to the embedded browser.
 */
public class NovelVipChargeView extends FrameLayout implements NovelFloatGuideActivity.LifecycleListener {

    public final NovelLightBrowserView browserView;
    public String url;
    private final TextView closeView;

    public NovelVipChargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ResourceUtil.getColor(R.color.novel_color_ffffff));
        browserView = new NovelLightBrowserView(context);
        addView(browserView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView = new TextView(context);
        closeView.setText(R.string.novel_dialog_close);
        closeView.setTextColor(ResourceUtil.getColor(R.color.GC1));
        int pad = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_12dp);
        closeView.setPadding(pad, pad, pad, pad);
        // Added after the browser, so it draws above the full-size page, pinned to the top-end
        // corner with pad on every side to enlarge its touch area.
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Only the close text gets this listener, not the whole view; what closing means is left to
     * the caller.
     */
    public void setOnCloseListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    @Override
    public void onPaused(Activity activity) {
        // The wrapper's web view can be null, and then pause and resume are skipped.
        if (browserView.getLightBrowserWebViewWarpper().lightBrowserWebView != null) {
            browserView.getLightBrowserWebViewWarpper().lightBrowserWebView.onPause();
        }
    }

    @Override
    public void onResumed(Activity activity) {
        if (browserView.getLightBrowserWebViewWarpper().lightBrowserWebView != null) {
            browserView.getLightBrowserWebViewWarpper().lightBrowserWebView.onResume();
        }
    }

    @Override
    public void onDestroyed(Activity activity) {
        // Releases the browser view and then destroys its web view wrapper; unlike pause and
        // resume, this path does not check the web view for null.
        browserView.release();
        browserView.getLightBrowserWebViewWarpper().destroy();
    }
}
