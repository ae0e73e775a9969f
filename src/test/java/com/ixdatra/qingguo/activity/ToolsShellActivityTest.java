/*
 * Checks ToolsShellActivity, which puts the tool page picked by the "type" extra into
 * fragment_container: type 1 gives ClassifyFragment and type 3 gives ToolFragmentThree. The tests
 * turn the screen with setQualifiers plus configurationChange, or rebuild it with recreate, then
 * count the fragments to show the tool page is added only once. The ruler test uses
 * BitmapSurfaceShadow so the view's drawing surface yields a bitmap. It waits for that bitmap,
 * then drags across the ruler in multiples of the tick spacing.
 */
package com.ixdatra.qingguo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.ixdatra.qingguo.fragment.tools.rules.RulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.wenyang.rd.R;

import classify.ClassifyFragment;
import j8.ToolFragmentThree;
import run.BitmapSurfaceShadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurfaceShadow.class)
public class ToolsShellActivityTest {

    private static ActivityController<ToolsShellActivity> start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolsShellActivity.class)
                .putExtra("type", type);
        return Robolectric.buildActivity(ToolsShellActivity.class, intent).setup();
    }

    /**
     * Idles the looper first so pending fragment transactions are committed before the lookup.
     */
    private static Fragment shown(ToolsShellActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Counts every fragment the activity's manager holds; more than one after turning would mean
     * the tool page was added again.
     */
    private static int fragments(ToolsShellActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().size();
    }

    @Test
    public void poetryIsShownAtOnceAndStaysOneOnTurning() {
        ActivityController<ToolsShellActivity> controller = start(1);
        assertTrue(shown(controller.get()) instanceof ClassifyFragment);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(1, fragments(controller.get()));
    }

    @Test
    public void poetryStaysOneWhenTheScreenIsRecreated() {
        ToolsShellActivity activity = start(1).recreate().get();
        assertEquals(1, fragments(activity));
        assertTrue(shown(activity) instanceof ClassifyFragment);
    }

    @Test
    public void rulerOpenedInLandscapeIsShownAndStaysOneOnTurning() {
        RuntimeEnvironment.setQualifiers("+land");
        // Opened already in landscape, the ruler shows at once, and turning to portrait afterwards
        // must not add a second copy.
        ActivityController<ToolsShellActivity> controller = start(3);
        assertTrue(shown(controller.get()) instanceof ToolFragmentThree);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(1, fragments(controller.get()));
    }

    @Test
    public void rulerComesOnceTurnedToLandscapeAndItsLineFollowsADrag() throws Exception {
        ActivityController<ToolsShellActivity> controller = start(3);
        ToolsShellActivity activity = controller.get();
        // Started in portrait, the ruler screen asks for landscape and shows nothing until the
        // configuration actually becomes landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertNull(shown(activity));

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        Fragment ruler = shown(activity);
        assertTrue(ruler instanceof ToolFragmentThree);
        RulerView view = (RulerView) ruler.requireView();
        BitmapSurfaceShadow surface = Shadow.extract(view);
        // Waits up to about 2 s, 20 ms apart, for the view's surface to produce its first bitmap
        // before touching it.
        for (int i = 0; i < 100 && surface.getBitmap() == null; i++) {
            Thread.sleep(20);
        }

        float start = view.getLineX();
        float step = view.tickSpacing;
        touch(view, MotionEvent.ACTION_DOWN, start);
        // A drag that starts on the line and moves 12 tick spacings right carries the line there,
        // so the reading becomes 12.
        touch(view, MotionEvent.ACTION_MOVE, start + 12 * step);
        touch(view, MotionEvent.ACTION_UP, start + 12 * step);
        assertEquals(start + 12 * step, view.getLineX(), 0.01f);
        assertEquals(12, view.getKedu());

        // A drag that starts away from the line leaves it where it is.
        touch(view, MotionEvent.ACTION_DOWN, start);
        touch(view, MotionEvent.ACTION_MOVE, start + 30 * step);
        assertEquals(12, view.getKedu());
    }

    /**
     * Builds a one-pointer event at x with a fixed y of 100 and no meta state, stamped with the
     * current uptime for both down and event time.
     */
    private static void touch(RulerView view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
    }
}
