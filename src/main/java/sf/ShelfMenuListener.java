package sf;

import shelf.ShelfMenuItem;

/** Hears that an item of a shelf menu was chosen. */
public interface ShelfMenuListener {

    void onMenuItemClick(ShelfMenuItem menuItem);
}
