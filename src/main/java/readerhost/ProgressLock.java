package readerhost;

/** The lock under which the reader callback reads a book's progress extras. */
public class ProgressLock {
}
