// Stand-in for the hijacked-book detail request's success listener: hands the answer on.
package hijacksuccess;

import bookdetail.BookDetailCallback;
import hijackresponse.HijackResponse;

public class HijackSuccessListener {

    public final BookDetailCallback callback;

    public HijackSuccessListener(BookDetailCallback callback) {
        this.callback = callback;
    }

    public void onSuccess(HijackResponse response) {
        if (callback != null) {
            callback.onBookDetail(response);
        }
    }
}
