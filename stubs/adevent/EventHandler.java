// Stand-in for the detail page's ad event handling: no ad is served, so its events change nothing.
package adevent;

import android.app.Activity;
import android.util.Log;

import detailevent.DetailEvent;
import gk.AdStatsReporter;

public class EventHandler implements AdStatsReporter.Subscriber<DetailEvent> {

    public final Activity activity;

    public EventHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(DetailEvent event) {
        Log.d("DetailAdEvents", "no ad for " + activity.getLocalClassName());
    }
}
