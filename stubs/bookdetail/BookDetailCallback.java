// Stand-in for the reader engine's listener of a hijacked book's detail.
package bookdetail;

import hijackresponse.HijackResponse;

public interface BookDetailCallback {

    void onBookDetail(HijackResponse response);

    void onBookDetailFailed();
}
