package touch;

import android.view.MotionEvent;

/** A screen that may take a touch for itself (its slide-back gesture) before its page sees it. */
public interface TouchInterceptor {

    boolean onTouchIntercept(MotionEvent ev);
}
