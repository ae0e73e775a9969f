package dp;

import android.text.Html;
import android.text.TextUtils;

/**
 * Reads a book's source page (html), handed in already fetched: result is its text, cut to limit
 * characters when limit is not negative, and title the page's title when none was given.
 */
public class BookLinkParser {

    public String title;
    public final int limit;
    public String result;

    public BookLinkParser(String url, String title, int limit, String charset, String referer) {
        this.title = title;
        this.limit = limit;
    }

    public void parse(String source) {
        if (TextUtils.isEmpty(source)) {
            result = "";
            return;
        }
        int open = source.indexOf("<title>");
        int close = source.indexOf("</title>");
        if (title == null && open >= 0 && close > open) {
            title = source.substring(open + 7, close).trim();
        }
        String body = open >= 0 && close > open ? source.substring(0, open) + source.substring(close + 8) : source;
        String text = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).toString().trim();
        result = limit >= 0 && text.length() > limit ? text.substring(0, limit) : text;
    }
}
