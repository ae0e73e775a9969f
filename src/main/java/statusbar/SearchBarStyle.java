package statusbar;

import titlebar.SearchTopBar;

/** How one system bar looks, with the kind of screen it is for. */
public class SearchBarStyle extends SearchTopBar.Style {

    public int type;

    public SearchBarStyle(int type) {
        this.type = type;
    }
}
