// Stand-in for the reader engine's base of host callbacks.
package readerbase;

public abstract class BaseReaderCallback {
}
