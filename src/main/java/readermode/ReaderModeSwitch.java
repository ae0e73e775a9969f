package readermode;

/** The reader's mode switch, as the engine last set it. */
public final class ReaderModeSwitch {

    public static boolean enabled;

    private ReaderModeSwitch() {
    }

    public static void apply(boolean enabled, boolean notify) {
        ReaderModeSwitch.enabled = enabled;
    }
}
