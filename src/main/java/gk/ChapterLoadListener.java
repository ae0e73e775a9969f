package gk;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import fp.BalanceInfo;
import op.NumberTextUtils;
import xe.ReadTimeRecord;

/**
 * Hears a chapter's text: it is kept in DataServiceCallbackImpl.chapterCache under the chapter
 * id and the reader is told ("chapter_loaded" with the id); a failure sends "chapter_failed".
 */
public class ChapterLoadListener implements vp.TaskCallback {

    public final String chapterId;
    /** Asked from the server rather than read from the downloaded file. */
    public final boolean online;

    public ChapterLoadListener(String chapterId, boolean online) {
        this.chapterId = chapterId;
        this.online = online;
    }

    @Override
    public void onResult(Object data) {
        DataServiceCallbackImpl.chapterCache.put(chapterId, (BalanceInfo) data);
        NumberTextUtils.sendEvent("chapter_loaded", chapterId);
    }

    @Override
    public void onFinished() {
        ReadTimeRecord.logError("-111", online ? "chapter request failed" : "local chapter read failed", chapterId, "");
        NumberTextUtils.sendEvent("chapter_failed", chapterId);
    }
}
