package readrecord;

/** One visit of a book's detail page: when it began. */
public class ReadRecord {

    public final long startTime = System.currentTimeMillis();
}
