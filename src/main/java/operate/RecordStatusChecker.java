/*
 * A single shared instance whose check only writes the given message to the debug log under the
 * NovelReader tag.
 */
package operate;

import android.util.Log;

/** Checks the reader's record status messages. */
public class RecordStatusChecker {

    private static final RecordStatusChecker INSTANCE = new RecordStatusChecker();

    public static RecordStatusChecker getInstance() {
        return INSTANCE;
    }

    public void check(String message) {
        Log.d("NovelReader", "record status " + message);
    }
}
