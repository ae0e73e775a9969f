// Stand-in for the reward-video ad controller: there is no ad to play, so it holds only its host.
package advideo;

import android.app.Activity;

public class AdController {

    public final Activity activity;

    public AdController(Activity activity) {
        this.activity = activity;
    }
}
