package readerui;

/** The page data the reader last reported as viewed. */
public class ReaderDataPusher {

    private static final ReaderDataPusher INSTANCE = new ReaderDataPusher();

    public volatile String lastPage;

    public static ReaderDataPusher getInstance() {
        return INSTANCE;
    }

    public void push(String pageData) {
        lastPage = pageData;
    }
}
