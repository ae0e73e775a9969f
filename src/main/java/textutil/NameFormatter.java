package textutil;

/** Book names as the reader shows them: trimmed, without the title marks 《》 around them. */
public final class NameFormatter {

    private NameFormatter() {
    }

    public static String format(String name) {
        if (name == null) {
            return "";
        }
        String text = name.trim();
        if (text.length() >= 2 && text.startsWith("《") && text.endsWith("》")) {
            text = text.substring(1, text.length() - 1).trim();
        }
        return text;
    }
}
