package litead;

import op.NumberTextUtils;

/** The reader callback's log texts, commands to the reader engine, and what was shown this session. */
public final class ReaderStatUtils {

    public static boolean chapterShown;
    public static boolean adShown;
    public static boolean ttsShown;
    public static boolean menuShown;

    private ReaderStatUtils() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /** A command to the reader engine, such as "finish_bdreader". */
    public static void sendEvent(String name, String value) {
        NumberTextUtils.sendEvent(name, value);
    }
}
