/*
 * Shows a content view in its own application panel window placed relative to an anchor view. The
 * steps depend on order: createPopupLayout builds the window params, preparePopup wraps the
 * content in a PopupFrame, and findDropDownPosition needs that frame to measure the height it uses
 * to choose below or above. popupView, isShowing and anchorRef are shared state; the scroll
 * listener, update and dismiss all return early unless the window is showing with a view. dismiss
 * removes the window and detaches the content from the frame, so a later preparePopup can wrap it
 * again.
 */
package com.baidu.searchbox.novel.common.ui.bdview.bases;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * A window shown over a screen, dropped down from an anchor view. The caller shows it in steps:
 * createPopupLayout, preparePopup, findDropDownPosition, then windowManager.addView(popupView);
 * update moves it. A touch outside it or the back key dismisses it, and it follows the anchor
 * when the anchor's window scrolls.
 */
public class PopupWindow {

    public final Context context;
    public final WindowManager windowManager;
    public final View contentView;
    /** The window's view: contentView inside a frame that hears outside touches and back. */
    public View popupView;
    /**
     * Applied to the frame in preparePopup, so it must be set before that call.
     */
    public Drawable background;
    public boolean isShowing;
    public boolean isDropDown;
    /** The window lies above its anchor, for want of room below. */
    public boolean aboveAnchor;
    /**
     * Held weakly; once the reference is cleared, the scroll listener stops and
     * unregisterForScrollChanged skips the removal.
     */
    public WeakReference<View> anchorRef;
    /**
     * Kept so the scroll listener can reuse the same offsets when it recomputes the position.
     */
    public int anchorXOffset;
    public int anchorYOffset;
    /** The window's animation style, -1 for none. */
    public int animationStyle = -1;
    private final int width;
    private final int height;

    /**
     * On each scroll in the anchor's window, this recomputes the position from the anchor's new
     * location and pushes the updated params; unregisterForScrollChanged removes it from the
     * anchor's view tree observer.
     */
    public final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View anchor = anchorRef != null ? anchorRef.get() : null;
                    if (anchor == null || popupView == null || !isShowing) {
                        return;
                    }
                    // The params are read back from popupView, so this works only after the view
                    // has been added with WindowManager.LayoutParams.
                    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popupView.getLayoutParams();
                    aboveAnchor = findDropDownPosition(anchor, lp, anchorXOffset, anchorYOffset);
                    windowManager.updateViewLayout(popupView, lp);
                }
            };

    public PopupWindow(View contentView, int width, int height) {
        this.contentView = contentView;
        this.context = contentView.getContext();
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.width = width;
        this.height = height;
    }

    public WindowManager.LayoutParams createPopupLayout(IBinder token) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // START | TOP gravity makes x and y plain offsets from the top-left, which
        // findDropDownPosition fills in.
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.width = width;
        lp.height = height;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // FLAG_WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE to the frame so it can dismiss;
        // FLAG_LAYOUT_IN_SCREEN lets the window be placed within the whole screen.
        lp.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // A panel window is attached to a parent window through this token.
        lp.token = token;
        lp.setTitle("PopupWindow");
        return lp;
    }

    /** Wraps the content in the frame that becomes the window's view. */
    public void preparePopup(WindowManager.LayoutParams lp) {
        // A view can have only one parent, so the content is first taken out of any earlier frame
        // or container.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        PopupFrame frame = new PopupFrame(context);
        frame.setBackground(background);
        frame.addView(contentView, new FrameLayout.LayoutParams(width, height));
        popupView = frame;
    }

    /**
     * Places lp below the anchor, moved by the offsets; where the screen has no room below, above
     * it. Returns whether it went above.
     */
    public boolean findDropDownPosition(View anchor, WindowManager.LayoutParams lp, int xOffset, int yOffset) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        lp.gravity = Gravity.START | Gravity.TOP;
        // Starts below the anchor: an anchor at y 300 with height 50 and a yOffset of 10 gives
        // lp.y 360.
        lp.x = location[0] + xOffset;
        lp.y = location[1] + anchor.getHeight() + yOffset;
        Rect frame = new Rect();
        anchor.getWindowVisibleDisplayFrame(frame);
        if (popupView != null) {
            // Measured without limits to get the natural height; before preparePopup the height is
            // 0 and the window always stays below.
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        int popupHeight = popupView != null ? popupView.getMeasuredHeight() : 0;
        // Moves above only when the visible frame is known (bottom > 0), the window would overflow
        // it, and the space above still fits. With frame bottom 1000, lp.y 900 and height 200 it
        // overflows; anchor y 300 and yOffset 10 then give y 90, which is used if frame.top is 90
        // or less.
        if (frame.bottom > 0 && lp.y + popupHeight > frame.bottom && location[1] - yOffset - popupHeight >= frame.top) {
            lp.y = location[1] - yOffset - popupHeight;
            return true;
        }
        return false;
    }

    public int computeAnimationResource() {
        // -1 maps to 0, which means no window animation resource.
        return animationStyle == -1 ? 0 : animationStyle;
    }

    /** Moves the shown window to x, y (and resizes it to a width or height not below 0). */
    public void update(int x, int y, int newWidth, int newHeight, boolean force) {
        if (!isShowing || popupView == null) {
            return;
        }
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popupView.getLayoutParams();
        // A different animation style also counts as a change, so a new style is applied even when
        // the position stays the same.
        boolean changed = force || lp.x != x || lp.y != y || lp.windowAnimations != computeAnimationResource();
        lp.x = x;
        lp.y = y;
        lp.windowAnimations = computeAnimationResource();
        // A negative size leaves that dimension as it is, so update(x, y, -1, -1, false) only
        // moves the window.
        if (newWidth >= 0 && lp.width != newWidth) {
            lp.width = newWidth;
            changed = true;
        }
        if (newHeight >= 0 && lp.height != newHeight) {
            lp.height = newHeight;
            changed = true;
        }
        // Skips the window manager call when nothing has changed.
        if (changed) {
            windowManager.updateViewLayout(popupView, lp);
        }
    }

    /** Stops following the anchor's scrolling. */
    public void unregisterForScrollChanged() {
        View anchor = anchorRef != null ? anchorRef.get() : null;
        if (anchor != null) {
            anchor.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
        // Cleared even when the anchor is already gone, so later scroll callbacks find no anchor.
        anchorRef = null;
    }

    public void dismiss() {
        if (!isShowing || popupView == null) {
            return;
        }
        // Cleared before removal, so a repeated or nested dismiss stops at the guard above.
        isShowing = false;
        unregisterForScrollChanged();
        try {
            // removeViewImmediate removes the window at once; the finally block still frees the
            // content and clears popupView if that call throws.
            windowManager.removeViewImmediate(popupView);
        } finally {
            ((ViewGroup) popupView).removeView(contentView);
            popupView = null;
        }
    }

    private class PopupFrame extends FrameLayout {
        PopupFrame(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Only the up action of the back key dismisses; the down action goes through normal
            // dispatch.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
                return true;
            }
            return super.dispatchKeyEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // ACTION_OUTSIDE arrives because of FLAG_WATCH_OUTSIDE_TOUCH; a down outside the
            // frame's own bounds, such as a negative x, is also treated as outside.
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE || (event.getAction() == MotionEvent.ACTION_DOWN
                    && (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()))) {
                dismiss();
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
