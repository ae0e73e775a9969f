/*
 * Stacks a header LoadingLayout at height 0, a content frame holding the subclass's view, and a
 * footer, then drives the header from touch events. onInterceptTouchEvent takes over a gesture
 * once it moves down past the touch slop while the subclass reports its top is showing.
 * onTouchEvent then sizes the header and, on release, either starts a refresh or closes the
 * header. The refreshing flag is set on release and cleared by onRefreshComplete, and it blocks
 * new pulls in between. The header's layout height is the state both paths read to decide what to
 * do.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.novelaarmerge.R;

/**
 * A view that refreshes when pulled down at its top: the header opens as far as it is pulled
 * (half the finger's way); let go past its full height, the refresh starts and the listener
 * hears of it; onRefreshComplete shows the result, then closes the header.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final long RESULT_SHOW_MILLIS = 800L;

    protected final LoadingLayout headerLayout;
    protected final FooterLoadingLayout footerLayout;
    protected final FrameLayout contentLayout;
    protected final T refreshableView;
    private final int refreshHeight;
    private final int touchSlop;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private OnRefreshListener<T> refreshListener;

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header height, in pixels, at or past which a release starts a refresh.
        refreshHeight = getResources().getDimensionPixelSize(R.dimen.novel_dimens_69dp);
        headerLayout = new LoadingLayout(context);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        contentLayout = new FrameLayout(context);
        // Called during this constructor, before the subclass's own fields are initialized, so an
        // implementation must not depend on them.
        refreshableView = createRefreshableView(context);
        contentLayout.addView(refreshableView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        footerLayout = new FooterLoadingLayout(context);
        // The footer starts visible; setPullLoadEnabled hides or shows it.
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context);

    /** The refreshable view shows its top, so a pull down would refresh. */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        footerLayout.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setLastUpdatedLabel(String label) {
        headerLayout.setLastUpdatedLabel(label);
    }

    /** Lays a view over the refreshable view, for its owner to show while there is nothing to list. */
    public void setEmptyView(View emptyView) {
        // A view can have only one parent, so it is detached first. Added after the refreshable
        // view, it is drawn on top of it.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        contentLayout.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A refresh started by a pull is running. */
    public boolean isPullRefreshing() {
        return refreshing;
    }

    /** The refresh ended: the tip (or the plain result) shows a moment, then the header closes. */
    public void onRefreshComplete(boolean success, String tip) {
        refreshing = false;
        // A header already at height 0 has nothing to close, so no tip is shown.
        if (headerLayout.getLayoutParams().height == 0) {
            return;
        }
        // A null or empty tip falls back to the done or failed string, chosen by success.
        headerLayout.showResult(!TextUtils.isEmpty(tip) ? tip
                : getResources().getString(success ? R.string.novel_pull_refresh_done : R.string.novel_pull_refresh_failed));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a new pull refresh begins within the 800 ms, its header stays open.
                if (!refreshing) {
                    setHeaderHeight(0);
                }
            }
        }, RESULT_SHOW_MILLIS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While pulling is disabled or a refresh is running, touches pass to the children
        // unchanged.
        if (!pullRefreshEnabled || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Rechecked on every move. For example, with a slop of 16 px, a finger 20 px below
                // its down point over a view showing its top starts the pull, and the following
                // events go to onTouchEvent.
                pulling = event.getY() - downY > touchSlop && isReadyForPullDown();
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an active pull, such as a touch on this view that no child takes, the default
        // handling applies.
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header opens by half the finger's travel and never goes below 0. With
                // refreshHeight at 138 px, a 300 px pull gives 150 px and the release hint; a 200
                // px pull gives 100 px and the pull hint.
                int height = (int) Math.max(0, (event.getY() - downY) / 2);
                setHeaderHeight(height);
                headerLayout.setHint(height >= refreshHeight ? R.string.novel_pull_release : R.string.novel_pull_hint);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // Without a listener no refresh starts, and the header closes however far it was
                // pulled.
                if (headerLayout.getLayoutParams().height >= refreshHeight && refreshListener != null) {
                    refreshing = true;
                    // The header snaps to exactly refreshHeight while the refresh runs.
                    setHeaderHeight(refreshHeight);
                    headerLayout.setHint(R.string.novel_pull_refreshing);
                    refreshListener.onPullDownToRefresh(this);
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The layout params are assigned back to the header so the new height triggers a new layout.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
        lp.height = height;
        headerLayout.setLayoutParams(lp);
    }
}
