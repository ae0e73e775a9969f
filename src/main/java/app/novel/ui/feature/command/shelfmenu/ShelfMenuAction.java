package app.novel.ui.feature.command.shelfmenu;

/**
 * What a shelf menu item does. The shelf page reads the order: 0 edits the shelf, 3 adds a
 * launcher shortcut to it, 4 creates a group.
 */
public enum ShelfMenuAction {
    POP_MENU_EDIT,
    POP_MENU_GRID_MODE,
    POP_MENU_LIST_MODE,
    POP_MENU_SHORTCUT,
    POP_MENU_CREATE_GROUP,
    POP_MENU_READ_HISTORY
}
