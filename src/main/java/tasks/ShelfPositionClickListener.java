package tasks;

import android.content.Context;
import android.view.View;

import appcontext.AppContextHolder;
import shelf.ShelfMenuItem;
import shelf.ShelfPopupMenu;

/** A click on a row of the shelf menu: the menu closes, its red point is marked seen, the item is chosen. */
public class ShelfPositionClickListener implements View.OnClickListener {

    private final ShelfPopupMenu menu;
    private final ShelfMenuItem item;

    public ShelfPositionClickListener(ShelfPopupMenu menu, ShelfMenuItem item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
        if (item.showRedPoint) {
            AppContextHolder.getContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE).edit()
                    .putBoolean("shelf_menu_item_red_point_clicked_" + item.action.toString(), true).apply();
        }
        if (menu.itemClickListener != null) {
            menu.itemClickListener.onMenuItemClick(item);
        }
    }
}
