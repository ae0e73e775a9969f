package titlebar;

/** The open and close animations the module's screens use when they set none of their own. */
public final class ActivityAnimUtil {

    public static int openEnter;
    public static int openExit;
    public static int closeEnter;
    public static int closeExit;

    private ActivityAnimUtil() {
    }

    public static void setDefaultAnimations(int openEnterAnim, int openExitAnim, int closeEnterAnim, int closeExitAnim) {
        openEnter = openEnterAnim;
        openExit = openExitAnim;
        closeEnter = closeEnterAnim;
        closeExit = closeExitAnim;
    }
}
