// Stand-in for the reader's ad status: no ad checks pass, no offline tip.
package readerhost;

import android.util.Log;

public class AdStatus {

    public static boolean lastPageShown;
    public static String offlineTip;

    public static void onCheckAd(String pageInfo) {
        Log.d("NovelAd", "no ad on " + pageInfo);
    }
}
