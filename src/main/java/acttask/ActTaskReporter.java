package acttask;

import android.util.Log;

/** Reports adopted activity tasks; statistics are not uploaded here, so a flush only logs. */
public final class ActTaskReporter {

    static int pending;

    private ActTaskReporter() {
    }

    public static synchronized void flush() {
        if (pending > 0) {
            Log.d("ActTaskReporter", pending + " adopted tasks");
            pending = 0;
        }
    }
}
