package sf;

import android.content.Context;
import android.text.format.Formatter;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import appcontext.AppContextHolder;
import fp.VipChargeRegistry;
import launch.NovelAccount;
import mf.ShelfBookItem;
import nm.ShelfAdapter;
import of.NovelBookDataManager;

/**
 * The bookshelf's state shared by its screens: the books last loaded, the recommended (preset)
 * books among them, the adapter the edit screen works on, the head's entrance data, and the
 * free-reading ad marks.
 */
public class ShelfManager {

    private static ShelfManager instance;
    /** The shelf head's entrance data, kept while the novel home is open. */
    public static VipChargeRegistry cache;

    public volatile List<ShelfBookItem> loadedItems = new ArrayList<>();
    public volatile List<ShelfBookItem> recommendBooks = new ArrayList<>();
    public ShelfAdapter editAdapter;
    /** The shelf pages look for running downloads when shown. */
    public boolean needDownloadCheck = true;
    private final Set<Long> freeAds = new HashSet<>();

    public static synchronized ShelfManager getInstance() {
        if (instance == null) {
            instance = new ShelfManager();
        }
        return instance;
    }

    /** Books on the shelf: those read from the server and those kept as files. */
    public int getBookCount() {
        NovelBookDataManager store = NovelBookDataManager.getInstance();
        return store.getLocalBooks().size() + store.getDownloadBooks().size();
    }

    public VipChargeRegistry getVipInfo(Context context) {
        return getEntranceData(context);
    }

    public VipChargeRegistry getEntranceData(Context context) {
        if (cache == null) {
            cache = new VipChargeRegistry();
        }
        return cache;
    }

    /** Books kept only on this device: all of them while nobody is logged in to sync them. */
    public int getUnsyncedBookCount() {
        return NovelAccount.isLogin() ? 0 : getBookCount();
    }

    /** The loaded book of gid no longer shows its red dot. */
    public void clearRedDot(Context context, long gid) {
        for (ShelfBookItem item : loadedItems) {
            if (item.gid == gid) {
                item.hasRedDot = false;
            }
        }
    }

    public String getBookFilePath(long gid) {
        return NovelBookDataManager.getInstance().queryDownload(gid).filePath;
    }

    /** What a download of the book shows: waiting (190), paused (193), else the bytes fetched. */
    public String getDownloadInfo(long gid, long currentBytes, int status) {
        Context context = AppContextHolder.getContext();
        if (status == 190) {
            return context.getString(R.string.novel_shelf_download_waiting);
        }
        if (status == 193) {
            return context.getString(R.string.novel_shelf_download_paused);
        }
        return Formatter.formatShortFileSize(context, Math.max(0L, currentBytes));
    }

    public boolean hasFreeAd(long gid) {
        synchronized (freeAds) {
            return freeAds.contains(gid);
        }
    }

    public void setFreeAd(long gid, boolean shown) {
        synchronized (freeAds) {
            if (shown) {
                freeAds.add(gid);
            } else {
                freeAds.remove(gid);
            }
        }
    }
}
