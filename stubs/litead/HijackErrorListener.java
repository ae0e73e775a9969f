// Stand-in for the hijacked-book detail request's error listener: tells the caller it failed.
package litead;

import bookdetail.BookDetailCallback;

public class HijackErrorListener {

    public final BookDetailCallback callback;

    public HijackErrorListener(BookDetailCallback callback) {
        this.callback = callback;
    }

    public void onError(String message) {
        if (callback != null) {
            callback.onBookDetailFailed();
        }
    }
}
