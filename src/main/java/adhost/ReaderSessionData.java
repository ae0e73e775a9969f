package adhost;

import java.util.HashMap;
import java.util.Map;

import readerapi.BookInfo;

/** What a reader session knows: its book and the pages and chapter last shown. */
public class ReaderSessionData {

    public BookInfo currentBook;
    public final Map<String, Object> pageCache = new HashMap<>();
    public String lastChapterId;
    public String lastPageId;
    public boolean restored;
}
