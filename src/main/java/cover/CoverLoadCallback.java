package cover;

import android.graphics.Bitmap;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import imageloader.ImageLoader;
import readerapi.BookInfo;

/**
 * Hears a book cover loaded for the poster of the reading-aloud notification; the notification
 * here shows no poster, so the cover is not kept.
 */
public class CoverLoadCallback implements ImageLoader.LoadCallback {

    public CoverLoadCallback(NovelCoreReaderManagerCallbackImpl callback, BookInfo bookInfo, int mode) {
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
    }
}
