package k2;

/** Fills a format text: with the arguments given, or, when there are none, with the built text. */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String format(String format, Object[] args, StringBuilder built) {
        return String.format(format, args.length > 0 ? args : new Object[]{built.toString()});
    }
}
