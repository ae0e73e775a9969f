package guideui;

import android.app.Activity;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import readerstatus.ReaderStatusManager;

/**
 * A guide's option: 0 closes it, 1 leaves the reader (and its reading aloud) for the bookshelf,
 * 2 goes on reading.
 */
public class OptionClickListener extends DismissClickListener {

    public static final int CLOSE = 0;
    public static final int GO_TO_SHELF = 1;
    public static final int CONTINUE_READING = 2;

    public OptionClickListener(Activity activity, int code) {
        super(activity, code);
    }

    @Override
    protected void close() {
        if (code == GO_TO_SHELF) {
            ReaderStatusManager.getInstance().finishReader();
            openShelf(activity);
        }
        super.close();
    }

    /** Opens the novel home at its bookshelf. */
    public static void openShelf(Activity activity) {
        NovelHomeActivity.startNovelHome(activity, "guide", NovelHomeActivity.NovelTab.BOOKSHELF);
    }
}
