package readerlog;

/** How much the reader side logs; 0: the normal amount. */
public class ReaderLog {

    public static int level = 0;
}
