// Stand-in for the reader engine's bridge: the host's way into the engine (ReaderEngine).
package readerapi;

import android.content.Context;
import android.util.Log;

public class ReaderBridge {

    public static ReaderBridge sInstance;
    /** The engine in this build; with none set, the host's calls only log. */
    public static ReaderEngine engine = new readerhost.NovelReaderEngine();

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
        if (engine != null) {
            engine.start(context, book, resume);
        } else {
            Log.w("ReaderBridge", "no reader engine: " + (book != null ? book.id : null));
        }
    }

    public void sendCommand(String name, String value) {
        if (engine != null) {
            engine.command(name, value);
        }
    }

    public void openAppendDownload(boolean show, String url) {
        if (engine != null) {
            engine.openAppendDownload(show, url);
        }
    }
}
