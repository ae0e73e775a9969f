// Stand-in for the reader's page-time monitor: only logs.
package readstat;

import android.app.Activity;
import android.util.Log;

public class ReadStatMonitor {

    private static final ReadStatMonitor INSTANCE = new ReadStatMonitor();

    public static ReadStatMonitor getInstance() {
        return INSTANCE;
    }

    public void onResume(Activity activity) {
        Log.d("NovelStats", "reader resumed " + activity.getClass().getSimpleName());
    }
}
