// Stand-in for reporting read time to the server: only logged.
package readflow;

import android.util.Log;

public class ReadTimeReporter {

    private static final ReadTimeReporter INSTANCE = new ReadTimeReporter();

    public static ReadTimeReporter getInstance() {
        return INSTANCE;
    }

    public void report(long duration, long bookId) {
        Log.d("NovelStats", "read time " + duration + " ms of " + bookId);
    }
}
