package run;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Gives a SurfaceView a surface that takes drawing, as a device's does: Robolectric's own holder
 * hands out no canvas and never reports the surface created. Here the surface is a Bitmap of the
 * view's size (the display's before layout), created when the view is attached to its window;
 * AppRun draws it into the screenshots. Use with {@code @Config(shadows = BitmapSurfaceShadow.class)}.
 */
@Implements(SurfaceView.class)
public class BitmapSurfaceShadow extends ShadowSurfaceView {

    private final BitmapHolder holder = new BitmapHolder();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /** What was last posted to the surface, or null before the first draw. */
    public synchronized Bitmap getBitmap() {
        return holder.posted;
    }

    private class BitmapHolder extends FakeSurfaceHolder {
        private Bitmap drawing;
        private Bitmap posted;

        @Override
        public Canvas lockCanvas() {
            synchronized (BitmapSurfaceShadow.this) {
                int width = realView.getWidth();
                int height = realView.getHeight();
                if (width == 0 || height == 0) {
                    DisplayMetrics metrics = realView.getResources().getDisplayMetrics();
                    width = metrics.widthPixels;
                    height = metrics.heightPixels;
                }
                drawing = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                return new Canvas(drawing);
            }
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (BitmapSurfaceShadow.this) {
                posted = drawing;
            }
        }
    }
}
