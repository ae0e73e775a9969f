package tf;

/** Counts the shelf's groups: the shelf store keeps none. */
public final class DouYinVideoHandler {

    private DouYinVideoHandler() {
    }

    public static int getGroupCount() {
        return 0;
    }
}
