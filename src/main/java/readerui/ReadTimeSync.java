package readerui;

/** The read time of the session, as the reader shows it. */
public class ReadTimeSync {

    private static final ReadTimeSync INSTANCE = new ReadTimeSync();

    public volatile long totalTime;

    public static ReadTimeSync getInstance() {
        return INSTANCE;
    }

    public void update(long totalTime) {
        this.totalTime = totalTime;
    }
}
