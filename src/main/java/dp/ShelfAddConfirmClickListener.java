package dp;

/** The shelf's debug log level (0: no extra log). */
public final class ShelfAddConfirmClickListener {

    public static final int DEBUG = 0;

    private ShelfAddConfirmClickListener() {
    }
}
