package util;

import android.widget.TabHost;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import actions.ShelfPostTask;
import app.novel.ui.feature.command.shelfmenu.ShelfMenuHelper;
import sf.ShelfMenuListener;
import shelf.ShelfMenuItem;
import tabconfig.TabConfigManager;

/**
 * Two listeners of the novel home. Made with the home: a tab was selected, and the title bar
 * follows it (the shelf's bar with its edit button, or the store's plain one). Made with the
 * shelf menu's helper: an item of the shelf menu was chosen.
 */
public class NoticeListener implements TabHost.OnTabChangeListener, ShelfMenuListener {

    private final NovelHomeActivity activity;
    private final ShelfMenuHelper menuHelper;

    public NoticeListener(NovelHomeActivity activity) {
        this.activity = activity;
        this.menuHelper = null;
    }

    public NoticeListener(ShelfMenuHelper menuHelper) {
        this.activity = null;
        this.menuHelper = menuHelper;
    }

    @Override
    public void onTabChanged(String tag) {
        if (activity == null || activity.titleBarHelper == null) {
            return;
        }
        boolean shelf = "shelf".equals(tag);
        TabConfigManager.getInstance().tabMode = "book_store".equals(tag) ? 1 : 0;
        if (shelf) {
            activity.updateTitleAlpha(activity.scrollOffset, false);
            activity.titleBarHelper.actionBar.post(new ShelfPostTask(activity));
        } else {
            activity.applyNonShelfStyle(tag);
        }
    }

    @Override
    public void onMenuItemClick(ShelfMenuItem menuItem) {
        if (menuHelper != null) {
            menuHelper.onMenuItemClick(menuItem);
        }
    }
}
