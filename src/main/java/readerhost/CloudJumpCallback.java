package readerhost;

/** A reader command waiting to be run (such as a jump to the progress kept in the cloud). */
public class CloudJumpCallback {

    /** Runs a command by key; true when it took the key. */
    public interface Handler {
        boolean handle(String key);
    }

    private static final CloudJumpCallback INSTANCE = new CloudJumpCallback();

    public static volatile Handler sCallback;

    public static CloudJumpCallback getInstance() {
        return INSTANCE;
    }

    public boolean dispatch(String key) {
        Handler handler = sCallback;
        return handler != null && handler.handle(key);
    }

    /** The waiting command is done with. */
    public void finish() {
        sCallback = null;
    }
}
