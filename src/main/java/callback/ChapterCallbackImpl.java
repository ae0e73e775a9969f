package callback;

import controller.ChapterCallback;
import data.ChapterData;
import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;
import price.ChapterPriceInfo;
import repository.RepositoryCallback;

/**
 * Tells the voice player how its chapter request went. Mode 0: the book was loaded, so its
 * chapter is downloaded next; mode 1: the chapter was downloaded, so reading starts at the
 * paragraph of the read position.
 */
public class ChapterCallbackImpl implements RepositoryCallback {

    public static final int MODE_BOOK = 0;
    public static final int MODE_CHAPTER = 1;

    public final VoiceBookControllerImpl controller;
    public final int index;
    public final String offset;
    public final ChapterCallback callback;
    public final int mode;

    public ChapterCallbackImpl(VoiceBookControllerImpl controller, int index, String offset,
                               ChapterCallback callback, int mode) {
        this.controller = controller;
        this.index = index;
        this.offset = offset;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onSuccess() {
        if (mode == MODE_BOOK) {
            controller.fetched = true;
            controller.downloadChapter(index, offset, callback);
            return;
        }
        ChapterData data = ChapterPriceInfo.getInstance().getChapterData(index);
        if (data != null) {
            controller.fillChapterInfo(index, offset, data);
        }
        callback.onLoaded(index);
    }

    @Override
    public void onFailure(int code) {
        callback.onFailed(code, index);
    }
}
