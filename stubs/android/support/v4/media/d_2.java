// Stand-in for an obfuscated library helper: appends a number and a text, returns the whole.
package android.support.v4.media;

public final class d_2 {

    private d_2() {
    }

    public static String a(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
