package op;

import readerapi.ReaderBridge;

/**
 * Small text helpers: joining a number or a string with a suffix, and string builders started
 * with a prefix.
 */
public final class NumberTextUtils {

    private NumberTextUtils() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String joinLong(long value, String suffix) {
        return value + suffix;
    }

    public static String intToString(int value, String suffix) {
        return value + suffix;
    }

    public static String toText(long value, String suffix) {
        return value + suffix;
    }

    /** Hands a named event (such as "reload") to the reader engine. */
    public static void sendEvent(String name, String value) {
        ReaderBridge.getInstance().sendCommand(name, value);
    }
}
