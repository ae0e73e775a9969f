package adclick;

import android.view.View;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import adtype.AdClickType;
import adtype.AdSource;
import vm.AdUtils;

/** The download button of a download ad: its click is reported and tracked like an ad click. */
public class DownloadClickListener implements View.OnClickListener {

    public final NovelAdJiliVideoView owner;
    public final boolean fromGuide;

    public DownloadClickListener(NovelAdJiliVideoView owner, boolean fromGuide) {
        this.owner = owner;
        this.fromGuide = fromGuide;
    }

    @Override
    public void onClick(View v) {
        AdUtils.reportClick(owner.getContext(), AdSource.NAVIDEO, AdClickType.CLICK);
        owner.trackUrls();
    }
}
