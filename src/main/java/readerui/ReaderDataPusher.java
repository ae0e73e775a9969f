package readerui;

/** Takes the page data the reader reports as viewed; nothing here reads it back. */
public class ReaderDataPusher {

    private static final ReaderDataPusher INSTANCE = new ReaderDataPusher();

    public static ReaderDataPusher getInstance() {
        return INSTANCE;
    }

    public void push(String pageData) {
    }
}
