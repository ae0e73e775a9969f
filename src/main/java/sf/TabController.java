package sf;

import android.widget.TabHost;

/** The tab host of a tabbed screen, for pages that switch its tabs. */
public class TabController {

    private final TabHost tabHost;

    public TabController(TabHost tabHost) {
        this.tabHost = tabHost;
    }

    public TabHost getTabHost() {
        return tabHost;
    }
}
