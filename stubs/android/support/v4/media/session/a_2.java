// Stand-in for an obfuscated library helper: appends a number and a text, returns the whole.
package android.support.v4.media.session;

public final class a_2 {

    private a_2() {
    }

    public static String a(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
