package detail;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import gk.AdStatsReporter;

/** After a reward video the detail page is loaded again, so it shows what the reward changed. */
public class CardListener implements AdStatsReporter.Subscriber<NovelAdJiliVideoView.VideoEvent> {

    public final DiscoveryNovelDetailActivity activity;

    public CardListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(NovelAdJiliVideoView.VideoEvent event) {
        if (!activity.isFinishing()) {
            activity.loadDetailPage(activity.getIntent());
        }
    }
}
