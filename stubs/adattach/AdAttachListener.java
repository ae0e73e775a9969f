// Stand-in for the chapter-tail ad's attach listener: no ad is shown, so nothing is counted.
package adattach;

import android.view.View;

import chapterad.ChapterTailAdState;

public class AdAttachListener implements View.OnAttachStateChangeListener {

    public final ChapterTailAdState adState;

    public AdAttachListener(ChapterTailAdState adState) {
        this.adState = adState;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
