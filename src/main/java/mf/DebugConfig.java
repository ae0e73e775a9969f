package mf;

/** How much the module logs: 0 is the least. */
public final class DebugConfig {

    public static int level = 0;

    private DebugConfig() {
    }
}
