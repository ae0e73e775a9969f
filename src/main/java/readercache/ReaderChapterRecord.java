package readercache;

/** What the reader recorded of a chapter: what it is ("content", ...), how far it was read, its ad mode. */
public class ReaderChapterRecord {

    public String type;
    public int progress;
    public String adMode;
}
