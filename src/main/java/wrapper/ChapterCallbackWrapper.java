package wrapper;

import repository.RepositoryCallback;
import util.TopNoticeListener;

/** The listener of one chapter's voice download: it reports to the controller's chapter callback. */
public class ChapterCallbackWrapper extends TopNoticeListener {

    public ChapterCallbackWrapper(RepositoryCallback callback) {
        super(callback);
    }
}
