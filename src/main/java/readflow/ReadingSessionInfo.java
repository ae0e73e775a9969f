package readflow;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The reading session being timed: which book, whether time is running, and the time read so
 * far. The reader callback changes it under the instance's lock.
 */
public class ReadingSessionInfo {

    /** The longest stretch counted as one read; a longer one is capped (5 minutes). */
    public static long maxReadDuration = 300000L;
    public static final ReadingSessionInfo sInstance = new ReadingSessionInfo();
    /** Whoever waits for the session's end; cleared when the home screen lets the session go. */
    public static Object listener;

    public long bookId;
    public boolean isReading;
    public boolean timing;
    public boolean continuous;
    public boolean valid;
    public boolean reportToServer;
    public boolean readTaskDone;
    public long pendingTime;
    public final AtomicLong totalTime = new AtomicLong();
    /** A new-user task waiting for the session, and a session waiting to be shown on the shelf. */
    public Object pendingTask;
    public Object pendingSession;

    public static ReadingSessionInfo getInstance() {
        return sInstance;
    }

    /** Ends the session: no book, nothing timed or pending. */
    public synchronized void reset() {
        bookId = 0L;
        timing = false;
        continuous = false;
        valid = false;
        reportToServer = false;
        pendingTime = 0L;
        totalTime.set(0L);
    }

    /** Drops what a session that is no longer timed left pending. */
    public synchronized void refresh() {
        if (!timing) {
            pendingTime = 0L;
            valid = false;
        }
    }
}
