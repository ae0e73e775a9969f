package yn;

import android.text.Html;

/** Book names as the server writes them (with html entities) made plain text. */
public final class BookNameUtils {

    private BookNameUtils() {
    }

    public static String decode(String name) {
        return name == null ? null : Html.fromHtml(name, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
