package colors;

/** Colour alpha helper. */
public final class ColorAlphaUtil {

    private ColorAlphaUtil() {
    }

    /** The colour with its alpha replaced (0..255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
