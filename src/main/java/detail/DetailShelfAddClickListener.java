/*
 * Turns the page's book JSON into a book, shelves it through AddShelfListener with the activity's
 * shared shelf listener, then tells the page through updateReadInfoJs.
 */
package detail;

import android.util.Log;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import datachannel.DataChannelHandler;
import detaillistener.AddShelfListener;
import detailmodel.DetailData;
import dp.AdLinkOpener;

/** The detail page's own "add to shelf" button: the book goes on the shelf and the page is told. */
public class DetailShelfAddClickListener extends webevent.ShelfAddClickListener {

    public final DiscoveryNovelDetailActivity activity;

    public DetailShelfAddClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onShelfAdd(String bookJson) {
        DetailData data = new DetailData();
        try {
            data.book = DataChannelHandler.parseBook(new JSONObject(bookJson));
        } catch (JSONException e) {
            Log.w("DetailShelfAdd", "bad book " + bookJson, e);
            // Bad JSON is logged and the click ends here, so nothing is shelved and the page is
            // not told.
            return;
        }
        new AddShelfListener(DiscoveryNovelDetailActivity.sShelfListener).onAddShelf(activity, data);
        // The gid reaches the page as a number; an empty or non-numeric gid becomes -1 through
        // AdLinkOpener.toLong.
        activity.updateReadInfoJs(AdLinkOpener.toLong(data.book.gid), true, false, null);
    }
}
