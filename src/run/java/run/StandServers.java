package run;

import com.valratix.wenyang.net.Net;

import novelserver.NovelServer;
import server.poetry.PoetryServer;

/**
 * Starts the local stand-in servers that a run of the app needs and points the app's settings at
 * them. Tests start them the same way; each starts once, the settings are set on every call.
 */
public final class StandServers {

    private static PoetryServer poetry;
    private static NovelServer novel;

    private StandServers() {
    }

    public static void start() throws java.io.IOException {
        if (poetry == null) {
            poetry = PoetryServer.start();
            // Net derives baseHeadUrl from baseUrl once, when it loads: both are set.
            Net.baseUrl = poetry.url();
            Net.baseHeadUrl = poetry.url() + "/author_head/";
        }
        // The novel module's server: books, catalogues, chapters, detail and store pages.
        if (novel == null) {
            novel = NovelServer.start();
        }
        novel.pointAppAt();
    }
}
