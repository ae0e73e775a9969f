// Stand-in for the shelf statistics event: posted when the novel home opens; no statistics are uploaded.
package event;

public class ShelfStatsEvent {
}
