/*
 * Error-view click handler that loads the detail page again from the intent that opened the
 * activity.
 */
package detail;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

/** The detail page's error view: "retry" loads the page again. */
public class RetryClickListener implements View.OnClickListener {

    public final DiscoveryNovelDetailActivity activity;
    public final int from;

    public RetryClickListener(DiscoveryNovelDetailActivity activity, int from) {
        this.activity = activity;
        this.from = from;
    }

    @Override
    public void onClick(View v) {
        // Reusing the activity's own intent makes the retry ask for the same book as the first
        // load.
        activity.loadDetailPage(activity.getIntent());
    }
}
