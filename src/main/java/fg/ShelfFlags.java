package fg;

/** Facts about the shelf the sync looks at. */
public final class ShelfFlags {

    /** The shelf holds one book. */
    public static final int SINGLE_BOOK = 1;

    private ShelfFlags() {
    }
}
