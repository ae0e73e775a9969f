// Stand-in for the event that asks the reader's ads to start over.
package readerhost;

public class AdInitEvent {
}
