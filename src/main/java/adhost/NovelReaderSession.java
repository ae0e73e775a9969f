package adhost;

import reader.NovelReaderState;

/** The reader session: the book it was opened on and the pages it saw, and the book's state for statistics. */
public class NovelReaderSession {

    public static final ReaderSessionData session = new ReaderSessionData();
    public static final NovelReaderState state = new NovelReaderState();
}
