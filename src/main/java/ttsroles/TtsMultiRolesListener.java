package ttsroles;

import android.app.Activity;

import com.example.novelaarmerge.R;

import guideui.DismissClickListener;
import ttsdata.TtsMultiRolesInfo;

/** "Use several voices": that online voice service is not at hand here, which the user is told. */
public class TtsMultiRolesListener extends DismissClickListener {

    public final TtsMultiRolesInfo info;

    public TtsMultiRolesListener(Activity activity, TtsMultiRolesInfo info) {
        super(activity, 0);
        this.info = info;
    }

    @Override
    protected void close() {
        tell(R.string.novel_tts_multi_roles_unavailable);
        super.close();
    }
}
