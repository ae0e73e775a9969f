package d0;

/** How long (days) the shelf keeps a failed download's mark before it refreshes it. */
public class ShelfRefreshHelper {

    public final int keepDays;

    public ShelfRefreshHelper(int keepDays) {
        this.keepDays = keepDays;
    }
}
