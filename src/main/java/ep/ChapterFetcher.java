/*
 * Returns a chapter's text for a content url. It looks first in the shared ResourceCache, keyed by
 * the bare url, and otherwise downloads the text once and stores it there. Every failure ends in
 * an empty string rather than an exception, so callers cannot tell a failed fetch from an empty
 * chapter.
 */
package ep;

import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import wf.ResourceCache;

/** Fetches a chapter's text from its content url (on the calling thread). */
public final class ChapterFetcher {

    private ChapterFetcher() {
    }

    /** The text at url, with the access token as a parameter; "" when it cannot be had. */
    public static String fetchContent(String url, String token) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The lookup uses the url before the token is added, so one entry serves every token.
        String known = ResourceCache.getInstance().entries.get(url);
        if (known != null) {
            return known;
        }
        String address = TextUtils.isEmpty(token) ? url
                : Uri.parse(url).buildUpon().appendQueryParameter("token", token).build().toString();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Integer division keeps 200 to 299. A 304 gives 3 and returns "" without caching
            // anything, so a later call tries again.
            if (connection.getResponseCode() / 100 != 2) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
                // An empty 200 body is cached too, and from then on "" is returned without a
                // request.
                ResourceCache.getInstance().entries.put(url, text);
                return text;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
