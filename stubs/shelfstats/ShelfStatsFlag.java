// Stand-in for the shelf statistics flags: plain flags that no upload reads.
package shelfstats;

public class ShelfStatsFlag {

    public static boolean recommendShown;
    public static boolean inReadingDuration;

    public final Object owner;

    public ShelfStatsFlag(Object owner) {
        this.owner = owner;
    }
}
