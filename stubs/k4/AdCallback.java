// Stand-in for the reward-ad result: no ad is ever shown, so no chapter is unlocked by one.
package k4;

import cg.ChapterSelector;
import com.example.novelaarmerge.R;

import appcontext.AppContextHolder;
import novel.common.ui.widget.toast.impl.NovelToast;

public class AdCallback {

    public final ChapterSelector selector;

    public AdCallback(ChapterSelector selector) {
        this.selector = selector;
    }

    public void onAdResult(boolean watched) {
        if (!watched) {
            NovelToast.fromResource(AppContextHolder.getContext(), R.string.novel_ad_unavailable).show(false);
        }
    }
}
