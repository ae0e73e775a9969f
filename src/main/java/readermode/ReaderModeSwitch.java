package readermode;

/** The reader's mode switch, which the engine sets; this reader has one mode, so it is not kept. */
public final class ReaderModeSwitch {

    private ReaderModeSwitch() {
    }

    public static void apply(boolean enabled, boolean notify) {
    }
}
