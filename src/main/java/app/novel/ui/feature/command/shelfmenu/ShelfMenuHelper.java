package app.novel.ui.feature.command.shelfmenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import dp.ReaderLauncher;
import gk.AdStatsReporter;
import io.UrlUtil;
import readerapi.BookInfo;
import readhistory.ReadHistory;
import sf.ShelfMenuListener;
import shelf.ShelfMenuItem;
import shelf.ShelfPopupMenu;
import storage.SpHolder;
import yh.ShelfModeEvent;

/**
 * The shelf menu of the novel home: the menu shown now, and what its items do. The mode items
 * switch the shelf between grid (1) and list (2); read history lists the books the reader kept
 * (readhistory.ReadHistory); the others go to the shelf pages that listen.
 */
public class ShelfMenuHelper {

    public static ShelfMenuHelper instance;

    public Context context;
    public ShelfPopupMenu menu;

    private ShelfMenuHelper(Context context) {
        this.context = context;
    }

    public static synchronized ShelfMenuHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShelfMenuHelper(context);
        }
        return instance;
    }

    public void onMenuItemClick(ShelfMenuItem item) {
        switch (item.action) {
            case POP_MENU_GRID_MODE:
                setShelfMode(1);
                break;
            case POP_MENU_LIST_MODE:
                setShelfMode(2);
                break;
            case POP_MENU_READ_HISTORY:
                showReadHistory();
                break;
            default:
                for (Object listener : UrlUtil.getListeners()) {
                    if (listener instanceof ShelfMenuListener) {
                        ((ShelfMenuListener) listener).onMenuItemClick(item);
                    }
                }
                break;
        }
    }

    /** Keeps the mode (and that the grid was used) and tells the shelf pages. */
    private void setShelfMode(int mode) {
        SpHolder.get("NOVEL_SP_BOOK_SHELF").prefs.edit().putInt("key_book_shelf_mode", mode)
                .putBoolean("key_book_shelf_grid_mode_used", true).apply();
        AdStatsReporter.post(new ShelfModeEvent(mode));
    }

    /** The books read lately, newest first; a pick opens the reader where it was left. */
    private void showReadHistory() {
        final List<BookInfo> books = ReadHistory.load();
        List<String> titles = new ArrayList<>();
        for (BookInfo book : books) {
            titles.add(book.name + "  " + (book.currentChapter != null ? book.currentChapter : ""));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.novel_shelf_pop_menu_read_history);
        if (books.isEmpty()) {
            builder.setMessage(R.string.novel_read_history_empty);
        } else {
            builder.setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ReaderLauncher.getInstance().openOnlineBook(context, books.get(which), false);
                }
            });
        }
        builder.show();
    }
}
