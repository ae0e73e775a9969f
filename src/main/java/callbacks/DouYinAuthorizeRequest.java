package callbacks;

import android.app.Activity;

import com.example.novelaarmerge.R;

import guideui.DismissClickListener;
import hudongmodel.TtsJiliInfo;

/** "Watch a video" for reading aloud: no reward video can be had here, which the user is told. */
public class DouYinAuthorizeRequest extends DismissClickListener {

    public final TtsJiliInfo info;

    public DouYinAuthorizeRequest(Activity activity, TtsJiliInfo info) {
        super(activity, 0);
        this.info = info;
    }

    @Override
    protected void close() {
        tell(R.string.novel_ad_video_fail);
        super.close();
    }
}
