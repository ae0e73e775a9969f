/*
 * Finishes the activity it was built with when a NovelGuideEvent arrives, skipping an activity
 * that is already finishing.
 */
package subscribers;

import android.app.Activity;

import events.NovelGuideEvent;
import gk.AdStatsReporter;

/** A guide screen hears NovelGuideEvent: it closes. */
public class GuideEventListener implements AdStatsReporter.Subscriber<NovelGuideEvent> {

    public final Activity activity;

    public GuideEventListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(NovelGuideEvent event) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
