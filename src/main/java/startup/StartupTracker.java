package startup;

/** Marks when the novel home began to start; no start-up time is reported here. */
public final class StartupTracker {

    private static final StartupTracker INSTANCE = new StartupTracker();

    public static StartupTracker getInstance() {
        return INSTANCE;
    }

    public void begin() {
    }
}
