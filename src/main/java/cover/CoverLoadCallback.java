package cover;

import android.graphics.Bitmap;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import imageloader.ImageLoader;
import readerapi.BookInfo;

/** Keeps a loaded book cover by gid, as the poster of the reading-aloud notification. */
public class CoverLoadCallback implements ImageLoader.LoadCallback {

    public static final Map<String, Bitmap> covers = new ConcurrentHashMap<>();

    public final NovelCoreReaderManagerCallbackImpl callback;
    public final BookInfo bookInfo;
    /** 1: the book was refreshed; 3: it was opened. */
    public final int mode;

    public CoverLoadCallback(NovelCoreReaderManagerCallbackImpl callback, BookInfo bookInfo, int mode) {
        this.callback = callback;
        this.bookInfo = bookInfo;
        this.mode = mode;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        if (bitmap != null && bookInfo.id != null) {
            covers.put(bookInfo.id, bitmap);
        }
    }
}
