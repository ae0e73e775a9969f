/*
 * Runs on the detail page when its status becomes "show". It works out the page's book gid and
 * looks the book up in the shelf store. It then passes three facts to the page's JavaScript:
 * whether the book is on the shelf, whether a chapter is recorded, and which chapter. Any other
 * status, a finishing page or a missing gid ends the task without a call.
 */
package readinfo;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import org.json.JSONObject;

import dp.AdLinkOpener;
import fp.LocalBookItem;
import fp.NovelItemBase;
import of.NovelBookDataManager;

/**
 * When the detail page shows again, tells it what the shelf knows of its book: whether it is on
 * the shelf, whether it has been read, and at which chapter.
 */
public class ReadInfoTask implements Runnable {

    public final DiscoveryNovelDetailActivity activity;
    public final String pageName;
    public final String status;

    public ReadInfoTask(DiscoveryNovelDetailActivity activity, String pageName, String status) {
        this.activity = activity;
        this.pageName = pageName;
        this.status = status;
    }

    @Override
    public void run() {
        if (!"show".equals(status) || activity.isFinishing()) {
            return;
        }
        String gid = activity.mBookInfo != null ? activity.mBookInfo.gid : null;
        // Falls back to the post data when the page's own book info has no gid. The text after the
        // first '=' is parsed as JSON; with no '=', indexOf gives -1 and the whole string is
        // parsed.
        if (TextUtils.isEmpty(gid) && !TextUtils.isEmpty(activity.mPostData)) {
            try {
                // Any failure, such as malformed JSON, is caught and treated as no gid, which
                // makes the task return.
                gid = new JSONObject(activity.mPostData.substring(activity.mPostData.indexOf('=') + 1)).optString("gid");
            } catch (Exception e) {
                gid = null;
            }
        }
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        NovelItemBase item = NovelBookDataManager.getInstance().getBookByGid(gid);
        // Only a LocalBookItem carries a chapter id, so a shelf item of another kind reports as on
        // the shelf but unread.
        String chapterId = item instanceof LocalBookItem ? ((LocalBookItem) item).chapterId : null;
        activity.updateReadInfoJs(AdLinkOpener.toLong(gid), item != null, !TextUtils.isEmpty(chapterId), chapterId);
    }
}
