package run;

import novelserver.NovelServer;

/**
 * Starts the local stand-in servers that a run of the app needs and points the app's settings at
 * them.
 */
final class StandServers {

    private StandServers() {
    }

    static void start() throws Exception {
        // The novel module's server: books, catalogues, chapters, detail and store pages.
        NovelServer.start().pointAppAt();
    }
}
