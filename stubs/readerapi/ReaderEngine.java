// Stand-in seam for the reader engine: what the host hands it. The engine stand-in implements it,
// and ReaderBridge hands the host's calls to it.
package readerapi;

import android.content.Context;

public interface ReaderEngine {

    /** Opens the reader on a book. */
    void start(Context context, BookInfo book, boolean resume);

    /** A named command from the host ("reload", "finish_fbreader", ...). */
    void command(String name, String value);

    /** Shows (or hides) the reader's appended download offer for a url. */
    void openAppendDownload(boolean show, String url);
}
