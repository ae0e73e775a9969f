package readerui;

/** Takes the read time of the session for the reader to show; this reader shows none. */
public class ReadTimeSync {

    private static final ReadTimeSync INSTANCE = new ReadTimeSync();

    public static ReadTimeSync getInstance() {
        return INSTANCE;
    }

    public void update(long totalTime) {
    }
}
