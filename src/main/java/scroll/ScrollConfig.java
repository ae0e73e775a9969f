package scroll;

/** How a screen's content lies under its title bar. */
public final class ScrollConfig {

    public enum ScrollMode {
        /** The title bar floats over the content, which starts at the top of the screen. */
        HOVER
    }

    private ScrollConfig() {
    }
}
