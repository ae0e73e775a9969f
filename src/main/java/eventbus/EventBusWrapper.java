package eventbus;

import gk.AdStatsReporter;

/** The module's event bus (AdStatsReporter's) as the screens that leave it use it. */
public final class EventBusWrapper {

    private static final EventBusWrapper DEFAULT = new EventBusWrapper();

    public static EventBusWrapper getDefault() {
        return DEFAULT;
    }

    /** Ends every subscription the owner made. */
    public void unregister(Object owner) {
        AdStatsReporter.unregister(owner);
    }
}
