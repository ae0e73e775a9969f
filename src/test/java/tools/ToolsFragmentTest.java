/*
 * Selects the main screen's tools tab, then clicks each tool entry in turn and checks that it
 * starts ToolsShellActivity with a type extra one above its place in the list: 1, 2 and 3.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixdatra.qingguo.activity.MainActivity;
import com.ixdatra.qingguo.activity.ToolsShellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.wenyang.rd.R;

@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentTest {

    @Test
    public void eachToolOfTheToolsTabOpensTheShellWithItsType() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getBinding().getBottomNavigationView().setSelectedItemId(R.id.menu_2);
        // Idling the main looper lets the tab switch attach the fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ToolsFragment tools = (ToolsFragment) activity.getFragmentsByTabId().get(activity.getToolsIndex());

        int[] entries = {R.id.tool_poetry, R.id.tool_history, R.id.tool_ruler};
        for (int i = 0; i < entries.length; i++) {
            // Each click's intent is taken from the activity's queue right away, so the next loop
            // pass sees only its own start.
            tools.requireView().findViewById(entries[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ToolsShellActivity.class.getName(), started.getComponent().getClassName());
            // getIntExtra falls back to 0, so a missing extra fails against every expected type.
            assertEquals(i + 1, started.getIntExtra("type", 0));
        }
    }
}
