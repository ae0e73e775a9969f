package up;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import dp.AdLinkOpener;
import fp.BalanceInfo;
import fp.NovelBook;
import fp.NovelChapter;
import vm.AdUtils;
import vp.NetTask;

/**
 * Asks for one chapter's text (/novel/content); the result is a BalanceInfo. startLocal reads
 * it from the book's downloaded file instead, through the book's directory.
 */
public class ContentRequest extends NetTask {

    public final long gid;
    /** Where the text is when not on the novel server. */
    public final String contentUrl;
    public String chapterId;
    /** Asked ahead of being shown. */
    public final boolean preload;
    /** Who asked, for the log ("viewcontent", ...). */
    public String source;

    public ContentRequest(long gid, String contentUrl, String chapterId, boolean preload) {
        this.gid = gid;
        this.contentUrl = contentUrl;
        this.chapterId = chapterId;
        this.preload = preload;
    }

    @Override
    protected String getPath() {
        return "/novel/content";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("gid", String.valueOf(gid));
        params.put("cid", chapterId);
        return params;
    }

    @Override
    protected Object parse(Object data) throws JSONException {
        return BalanceInfo.fromJson((JSONObject) data);
    }

    /** Reads the chapter from the downloaded file; the callback hears on the main thread. */
    public void startLocal() {
        AdUtils.postTask(new Runnable() {
            @Override
            public void run() {
                deliver(readLocal());
            }
        }, "readLocalChapter", 1, 0L);
    }

    private BalanceInfo readLocal() {
        NovelBook book = AdLinkOpener.loadBookDirectory(String.valueOf(gid));
        if (book == null || !book.localFile || TextUtils.isEmpty(book.localPath)) {
            return null;
        }
        for (NovelChapter chapter : book.chapters) {
            if (TextUtils.equals(chapter.cid, chapterId) && chapter.end > chapter.start) {
                String text = readChars(new File(book.localPath), chapter.start, chapter.end);
                if (text == null) {
                    return null;
                }
                BalanceInfo info = new BalanceInfo();
                info.cid = chapter.cid;
                info.title = chapter.title;
                info.cacheKey = chapter.cid;
                info.content = toParagraphs(text);
                return info;
            }
        }
        return null;
    }

    /** Characters start..end of a UTF-8 file; null when it cannot be read. */
    public static String readChars(File file, int start, int end) {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            if (reader.skip(start) < start) {
                return null;
            }
            char[] text = new char[end - start];
            int length = 0;
            int read;
            while (length < text.length && (read = reader.read(text, length, text.length - length)) != -1) {
                length += read;
            }
            return new String(text, 0, length);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Plain lines as the html paragraphs the server sends. */
    private static String toParagraphs(String text) {
        StringBuilder html = new StringBuilder();
        for (String line : text.split("[\\r\\n]+")) {
            if (!line.trim().isEmpty()) {
                html.append("<p>").append(TextUtils.htmlEncode(line.trim())).append("</p>");
            }
        }
        return html.toString();
    }
}
