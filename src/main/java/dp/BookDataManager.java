package dp;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import fp.NovelSource;
import qo.ChapterIndex;

/**
 * The local text book the reader has open (set by the reader when it opens a file) and the
 * chapter index built for it.
 */
public class BookDataManager {

    private static final BookDataManager INSTANCE = new BookDataManager();

    /** The local book being read; null when the reader reads a server book. */
    public NovelSource localBook;
    public ChapterIndex chapterIndex;
    /** The book chapterIndex was last bound to. */
    public String indexedBookId;

    public static BookDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * The charset a text file is in: UTF-8 (with or without a byte order mark) when its start
     * decodes as UTF-8, else GBK, which most Chinese text files not in UTF-8 use.
     */
    public String detectCharset(Context context, String path) {
        byte[] head = new byte[16 * 1024];
        int length = 0;
        try (InputStream in = new FileInputStream(path)) {
            int read;
            while (length < head.length && (read = in.read(head, length, head.length - length)) != -1) {
                length += read;
            }
        } catch (IOException e) {
            return "UTF-8";
        }
        CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        // Not the end of input: a character cut at the end of the head is not an error.
        CoderResult result = decoder.decode(ByteBuffer.wrap(head, 0, length), CharBuffer.allocate(length), false);
        return result.isError() ? "GBK" : "UTF-8";
    }

    /** Binds the index to a book and gives it as the text that is kept for the book. */
    public String bindIndex(String bookId, ChapterIndex index) {
        chapterIndex = index;
        indexedBookId = bookId;
        JSONArray list = new JSONArray();
        try {
            for (int i = 0; i < index.size(); i++) {
                ChapterEntry entry = index.get(i);
                list.put(new JSONObject().put("id", entry.id).put("title", entry.title)
                        .put("start", entry.start).put("end", entry.end));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list.toString();
    }
}
