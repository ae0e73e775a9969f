// Stand-in for the ad link handler of the novel home: no ad link is ever handled, it is only logged.
package launch;

import android.content.Intent;
import android.util.Log;

public final class AdIntentHandler {

    private AdIntentHandler() {
    }

    public static void handle(Intent intent, String data) {
        Log.d("NovelAds", "ad link not handled: " + data);
    }
}
