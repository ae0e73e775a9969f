package readerhost;

/** Times the reader hands over; invalidTime: no valid time. */
public final class ReaderTimes {

    public static final long invalidTime = -1L;

    private ReaderTimes() {
    }
}
