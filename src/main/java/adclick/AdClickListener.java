package adclick;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import adtype.AdClickType;

/** A click on one of the reward-video ad's views (area tells which): an ad click. */
public class AdClickListener implements View.OnClickListener {

    public final NovelAdJiliVideoView owner;
    public final int area;

    public AdClickListener(NovelAdJiliVideoView owner, int area) {
        this.owner = owner;
        this.area = area;
    }

    @Override
    public void onClick(View v) {
        owner.handleAdClick(AdClickType.CLICK);
    }
}
