// Stand-in for the reader engine's bridge: the host's way into the engine (ReaderEngine).
package readerapi;

import android.content.Context;

import readerhost.NovelReaderEngine;

public class ReaderBridge {

    public static ReaderBridge sInstance;
    /** The engine in this build. */
    private static final ReaderEngine engine = new NovelReaderEngine();

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new ReaderBridge();
        }
    }

    public static ReaderBridge getInstance() {
        init(null);
        return sInstance;
    }

    public void startReader(Context context, BookInfo book, boolean resume) {
        engine.start(context, book, resume);
    }

    public void sendCommand(String name, String value) {
        engine.command(name, value);
    }

    public void openAppendDownload(boolean show, String url) {
        engine.openAppendDownload(show, url);
    }
}
