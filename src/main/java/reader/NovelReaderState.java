package reader;

import model.BookInfo;

/** The open book as the statistics know it. */
public class NovelReaderState {

    public BookInfo book;

    /** The content provider's info of the book; none for the server's own books. */
    public Object getCpInfo() {
        return null;
    }
}
