package adclick;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

/** A click on the reward-video ad's views, counted like AdClickListener's. */
public class AdTouchListener extends AdClickListener {

    public AdTouchListener(NovelAdJiliVideoView owner, int area) {
        super(owner, area);
    }
}
