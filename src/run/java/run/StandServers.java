package run;

/**
 * Starts the local stand-in servers that a run of the app needs and points the app's settings at
 * them.
 */
final class StandServers {

    private StandServers() {
    }

    static void start() {
    }
}
