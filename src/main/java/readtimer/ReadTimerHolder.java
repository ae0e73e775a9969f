/*
 * Holds one reader session's countdown state: a timer, the milliseconds left (atomic, for reading
 * across threads) and a pause flag. As a TaskCallback it receives the book-detail JSON and fills
 * only the empty name, author, category and cover of the BookInfo it was built with. getInstance
 * hands out a shared holder built without a callback or book.
 */
package readtimer;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

import readerapi.BookInfo;
import vp.TaskCallback;

/**
 * The reader's timer (its countdown, the time left, paused or not), which also hears the book
 * details the reader asked for and fills in what the book handed to the reader lacks.
 */
public class ReadTimerHolder implements TaskCallback {

    public static ReadTimerHolder sInstance;

    public final NovelCoreReaderManagerCallbackImpl callback;
    public final boolean request;
    public final BookInfo bookInfo;
    public CountDownTimer timer;
    public final AtomicLong leftTime = new AtomicLong();
    public boolean paused;

    public ReadTimerHolder(NovelCoreReaderManagerCallbackImpl callback, boolean request, BookInfo bookInfo) {
        this.callback = callback;
        this.request = request;
        this.bookInfo = bookInfo;
    }

    /**
     * Created lazily under the class lock. Because its bookInfo is null, this shared holder
     * ignores every onResult.
     */
    public static synchronized ReadTimerHolder getInstance() {
        if (sInstance == null) {
            sInstance = new ReadTimerHolder(null, false, null);
        }
        return sInstance;
    }

    @Override
    public void onResult(Object data) {
        // Results that are not a JSONObject are ignored, and so is any result when no book was
        // supplied.
        if (!(data instanceof JSONObject) || bookInfo == null) {
            return;
        }
        JSONObject book = (JSONObject) data;
        // Each field is filled only while empty, so values already on the BookInfo win. optString
        // gives "" for a missing key, so a field can stay empty after this.
        if (TextUtils.isEmpty(bookInfo.name)) {
            bookInfo.name = book.optString("title");
        }
        if (TextUtils.isEmpty(bookInfo.author)) {
            bookInfo.author = book.optString("author");
        }
        if (TextUtils.isEmpty(bookInfo.category)) {
            bookInfo.category = book.optString("category");
        }
        if (TextUtils.isEmpty(bookInfo.coverImage)) {
            bookInfo.coverImage = book.optString("cover");
        }
    }

    /**
     * Nothing follows the result; the holder keeps no request state to clear.
     */
    @Override
    public void onFinished() {
    }
}
