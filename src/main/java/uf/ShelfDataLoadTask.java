/*
 * Fills two new lists and a set of gids from the ShelfLoadResult, then hands all three outcomes to
 * the ShelfManager after both loops end. Local books come first, with decoded titles, extras and
 * the red dot. Download records follow only when allBooks is set, skipping any gid the first loop
 * already added. ShelfUiRefreshTask reads the stored rows afterwards.
 */
package uf;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fp.DownloadBookItem;
import fp.LocalBookItem;
import fp.ShelfLoadResult;
import mf.ShelfBookItem;
import sf.ShelfManager;
import up.ShelfSyncTask;
import yn.BookNameUtils;

/**
 * Turns the books read from the store into the shelf's rows (a worker step of the shelf's
 * refresh): server books first, then the files of other books (with allBooks). The rows, and the
 * recommended (preset) ones among them, go to the ShelfManager.
 */
public class ShelfDataLoadTask implements Runnable {

    private final NovelBookShelfTab tab;
    private final ShelfLoadResult result;
    private final boolean allBooks;

    public ShelfDataLoadTask(NovelBookShelfTab tab, ShelfLoadResult result, boolean allBooks) {
        this.tab = tab;
        this.result = result;
        this.allBooks = allBooks;
    }

    @Override
    public void run() {
        List<ShelfBookItem> items = new ArrayList<>();
        List<ShelfBookItem> recommended = new ArrayList<>();
        // Collects the gids of the first loop, so a book that is both on the shelf and downloaded
        // gets one row.
        Set<Long> gids = new HashSet<>();
        boolean downloading = false;
        for (LocalBookItem book : result.localBooks) {
            ShelfBookItem item = new ShelfBookItem();
            item.gid = book.gid;
            item.title = BookNameUtils.decode(book.bookName);
            item.author = book.author;
            item.coverUrl = book.coverUrl;
            item.bookSource = book.bookSource;
            item.freeFlag = book.freeFlag;
            item.lastRead = book.lastRead;
            // Only update flag 1 lights the red dot.
            item.hasRedDot = book.updateFlag == 1;
            item.extra = book.extraInfo;
            JSONObject extra = ShelfSyncTask.extra(book.extraInfo);
            // A missing key leaves category and sourceTag null, and preset false.
            item.category = extra.optString("category", null);
            item.sourceTag = extra.optString("source", null);
            item.recommend = extra.optBoolean("preset");
            items.add(item);
            gids.add(book.gid);
            if (item.recommend) {
                recommended.add(item);
            }
        }
        // Without allBooks an empty list is walked, so only local rows are built.
        for (DownloadBookItem book : allBooks ? result.downloadBooks : new ArrayList<DownloadBookItem>()) {
            if (gids.contains(book.gid)) {
                continue;
            }
            ShelfBookItem item = new ShelfBookItem();
            item.gid = book.gid;
            item.title = BookNameUtils.decode(book.bookName);
            item.downloadId = book.downloadId;
            // Success gives 0, statuses 194 to 196 give 2, and any other status gives 1; for
            // example, 195 gives 2 and 190 gives 1.
            item.state = book.downloadStatus == DownloadBookItem.STATUS_SUCCESS ? 0
                    : book.downloadStatus >= 194 && book.downloadStatus <= 196 ? 2 : 1;
            // For example, 30 of 120 bytes gives 3000 / 120 = 25; a total of 0 gives 0 and never
            // divides.
            item.progress = book.totalBytes > 0 ? (int) (book.currentBytes * 100 / book.totalBytes) : 0;
            downloading |= item.state == 1;
            items.add(item);
        }
        ShelfManager manager = ShelfManager.getInstance();
        // The lists are replaced, not merged, so rows gone from the result also leave the shelf.
        manager.loadedItems = items;
        manager.recommendBooks = recommended;
        manager.needDownloadCheck = downloading;
    }
}
