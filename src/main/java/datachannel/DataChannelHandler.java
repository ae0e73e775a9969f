/*
 * Parses each message string from the detail page and acts on the activity: a detail message
 * becomes a DetailData whose book is stored in mBookInfo before bindDetailData runs, and a catalog
 * message only calls requestChapterList. Other actions are ignored, and malformed JSON is logged
 * and dropped.
 */
package datachannel;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import detaildata.ButtonData;
import detailmodel.DetailData;
import dp.ShelfBookAdder;
import fp.NovelItemBase;
import of.NovelBookDataManager;

/**
 * The detail page's messages on its "datachannel", as JSON {"action":..,"data":{..}}:
 * "detail" gives the book and its bottom buttons (data: gid, title, author, cover, cpsrc, free,
 * fromaction, need_upload, ext_params, read_button and remove_ad_button {text, type, page,
 * ext, show_tag}); "catalog" opens the book's catalogue panel.
 */
public class DataChannelHandler implements ValueCallback<String> {

    public final DiscoveryNovelDetailActivity activity;

    public DataChannelHandler(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String message) {
        try {
            JSONObject json = new JSONObject(message);
            // A missing action reads as an empty string and matches neither branch.
            String action = json.optString("action");
            if ("detail".equals(action)) {
                // getJSONObject throws when data is absent or is not an object, so the activity is
                // left untouched in that case.
                DetailData detail = parseDetail(json.getJSONObject("data"));
                activity.mBookInfo = detail.book;
                activity.bindDetailData(detail);
            } else if ("catalog".equals(action)) {
                activity.requestChapterList();
            }
        } catch (JSONException e) {
            Log.w("DataChannelHandler", "bad message " + message, e);
        }
    }

    /** The book a page describes; its catalogue comes from where its shelf row says (2 when not on the shelf). */
    public static ShelfBookAdder parseBook(JSONObject data) {
        String gid = data.optString("gid");
        // Absent keys become empty strings through optString.
        ShelfBookAdder book = new ShelfBookAdder(gid, data.optString("title"), 1, "", null,
                data.optString("cpsrc"), data.optString("free"), null, data.optString("author"),
                data.optString("cover"), null, -1);
        NovelItemBase item = TextUtils.isEmpty(gid) ? null : NovelBookDataManager.getInstance().getBookByGid(gid);
        // A shelf row whose catalogFrom is set keeps that value; an UNSET row, no row or an empty
        // gid gives 2.
        book.catalogFrom = item != null && item.catalogFrom != NovelItemBase.UNSET ? item.catalogFrom : 2;
        return book;
    }

    static DetailData parseDetail(JSONObject data) {
        DetailData detail = new DetailData();
        detail.book = parseBook(data);
        // Without fromaction, the activity's static sFromAction at parse time is used.
        detail.fromAction = data.optString("fromaction", DiscoveryNovelDetailActivity.sFromAction);
        // need_upload defaults to false; ext_params below stays null, not empty, when it is
        // absent.
        detail.needUpload = data.optBoolean("need_upload");
        detail.extParams = data.optString("ext_params", null);
        // Each button is null when its key is absent or is not an object, and each one carries the
        // book's gid.
        detail.readButton = parseButton(data.optJSONObject("read_button"), detail.book.gid);
        detail.removeAdButton = parseButton(data.optJSONObject("remove_ad_button"), detail.book.gid);
        return detail;
    }

    private static ButtonData parseButton(JSONObject json, String gid) {
        if (json == null) {
            return null;
        }
        ButtonData button = new ButtonData();
        button.text = json.optString("text");
        button.type = json.optString("type");
        // Absent fields default to page "novel", ext "{}" and show_tag false, and text and type to
        // empty strings.
        button.page = json.optString("page", "novel");
        button.gid = gid;
        button.extJson = json.optString("ext", "{}");
        button.showTag = json.optBoolean("show_tag");
        return button;
    }
}
