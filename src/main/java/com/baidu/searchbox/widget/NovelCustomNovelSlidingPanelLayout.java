/*
 * A sliding pane layout that, once attached to an activity, clears the window background and tries
 * to switch the activity out of translucent mode, reporting the resulting translucent state to an
 * optional listener. Every constructor runs initPanel, which applies the slide region factor and
 * marks the activity as translucent until attachActivity learns otherwise. The reverse switch,
 * convertActivityToTranslucent, goes through a style helper and a callback that holds this layout.
 * Touch interception is filtered by pointer count, the slidable flag and an optional slide
 * interceptor before the parent decides.
 */
package com.baidu.searchbox.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import slide.SlideInterceptor;
import slide.TransparentListener;
import translucent.TranslucentCallback;
import style.TransparentStyleHelper;

public class NovelCustomNovelSlidingPanelLayout extends NovelSlidingPaneLayout {

    /**
     * When false, move events are never intercepted, so the pane cannot be dragged.
     */
    public boolean slidable = true;

    /**
     * When true, attachActivity only clears the background and leaves the activity's translucency
     * as it is.
     */
    public boolean skipTranslucentConversion = false;

    /**
     * Held weakly so the layout does not keep the activity alive; both conversion methods treat a
     * cleared reference as having no activity.
     */
    public WeakReference<Activity> activityRef;

    public TransparentListener transparentListener;

    /**
     * Read only by initPanel, so a change takes effect only if initPanel runs again.
     */
    public double slideRegionFactor = 1.0;

    public NovelCustomNovelSlidingPanelLayout(Context context) {
        super(context, null, 0);

        initPanel();
    }

    public NovelCustomNovelSlidingPanelLayout(Context context,
                                              AttributeSet attrs) {
        super(context, attrs, 0);

        initPanel();
    }

    public NovelCustomNovelSlidingPanelLayout(Context context,
                                              AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPanel();
    }

    public void initPanel() {
        setCanSlideRegionFactor(slideRegionFactor);
        setActivityIsTranslucent(true);
    }

    public void setCanSlidable(boolean slidable) {
        this.slidable = slidable;
    }

    @Override
    public void setSkipTranslucentConversion(boolean skipTranslucentConversion) {
        this.skipTranslucentConversion = skipTranslucentConversion;
    }

    @Override
    public void attachActivity(Activity activity) {
        // Without a window or decor view the activity is not stored, so a later
        // convertActivityToTranslucent sees no activity if none was attached before.
        if (activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
            return;
        }
        activityRef = new WeakReference<>(activity);
        activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        if (skipTranslucentConversion) {
            return;
        }
        if (activityRef == null || activityRef.get() == null) {
            if (transparentListener != null) {
                transparentListener.onTranslucentChanged(true);
            }
            return;
        }
        Activity transparentActivity = activityRef.get();
        try {
            // Calls the activity's non-public convertFromTranslucent by reflection; on success the
            // activity is opaque and the state is recorded as false, while any throwable keeps it
            // translucent.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(transparentActivity);
            setActivityIsTranslucent(false);
            if (transparentListener != null) {
                transparentListener.onTranslucentChanged(false);
            }
        } catch (Throwable e) {
            setActivityIsTranslucent(true);
            if (transparentListener != null) {
                transparentListener.onTranslucentChanged(true);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void convertActivityToTranslucent() {
        // With no live activity the listener is told false and no conversion is attempted.
        if (activityRef == null || activityRef.get() == null) {
            if (transparentListener != null) {
                transparentListener.onTranslucentChanged(false);
            }
            return;
        }
        Activity transparentActivity = activityRef.get();

        // The callback receives this layout; if the helper throws, the callback is given false
        // directly so a result is still delivered.
        TranslucentCallback translucentCallback = new TranslucentCallback(this);
        try {
            TransparentStyleHelper.convertToTranslucent(transparentActivity, translucentCallback);
        } catch (Throwable e) {
            translucentCallback.onTranslucentResult(false);
        }
    }

    public void setOnTransparentListener(TransparentListener listener) {
        transparentListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Gestures with more than one pointer are never intercepted.
        if (ev.getPointerCount() > 1) {
            return false;
        }
        // Only move events are filtered; down and up events always reach the parent's logic.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!slidable) {
                return false;
            }
            try {
                if (slideInterceptor != null) {
                    if (!slideInterceptor.canSlide(ev)) {
                        return false;
                    }
                }
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setNightMode(boolean isNight){
    }
    /**
     * Null means no extra check on move events.
     */
    public SlideInterceptor slideInterceptor;

    public void setSlideInterceptor(SlideInterceptor slideInterceptor) {
        this.slideInterceptor = slideInterceptor;
    }

}
