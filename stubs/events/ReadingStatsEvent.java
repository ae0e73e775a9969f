// Stand-in for the event that the reading statistics changed (a book was added by a bookmark).
package events;

public class ReadingStatsEvent {
}
