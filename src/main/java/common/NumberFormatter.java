package common;

/** A count as text, followed by its unit. */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String format(int count, String unit) {
        return count + (unit != null ? unit : "");
    }
}
