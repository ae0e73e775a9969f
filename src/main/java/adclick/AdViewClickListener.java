package adclick;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

/** A click on the reward-video ad's views, counted like AdClickListener's. */
public class AdViewClickListener extends AdClickListener {

    public AdViewClickListener(NovelAdJiliVideoView owner, int area) {
        super(owner, area);
    }
}
