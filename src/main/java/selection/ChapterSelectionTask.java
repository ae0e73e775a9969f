package selection;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

/** Scrolls the detail page's catalogue to a chapter once the list is laid out. */
public class ChapterSelectionTask implements Runnable {

    public final DiscoveryNovelDetailActivity activity;
    public final int position;

    public ChapterSelectionTask(DiscoveryNovelDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        if (activity.mChapterListView != null) {
            activity.mChapterListView.setSelection(position);
        }
    }
}
