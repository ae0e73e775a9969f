package util;

import common.CommonUtils;
import repository.RepositoryCallback;
import request.RequestListener;

/**
 * Passes a voice download's event on to the repository callback, on the main thread: success,
 * or failure 1 for a locked chapter, 2 for a network failure, 0 for anything else.
 */
public class TopNoticeListener implements RequestListener {

    public final RepositoryCallback callback;

    public TopNoticeListener(RepositoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(final int eventId, final Object... params) {
        if (callback == null) {
            return;
        }
        CommonUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                if (eventId == EVENT_SUCCESS) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(eventId == EVENT_LOCKED ? 1 : eventId == EVENT_NETWORK ? 2 : 0);
                }
            }
        });
    }
}
