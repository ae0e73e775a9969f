package tabconfig;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import fragment.TabContent;

/**
 * The novel home's tab configs and the tab pages alive now. The home fills configs and drops the
 * manager when it closes; pages register themselves while attached.
 */
public class TabConfigManager {

    public static TabConfigManager instance;

    public List<TabConfig> configs;
    public List<TabContent> fragments;
    /** 1 while the store is shown, 0 for the shelf; 4 hides the bars. */
    public int tabMode;

    public static synchronized TabConfigManager getInstance() {
        if (instance == null) {
            instance = new TabConfigManager();
        }
        return instance;
    }

    /** The config of the tab shown: the native shelf's in mode 0, else the store's. */
    public TabConfig getCurrentConfig() {
        return tabMode == 0 ? findConfig(null) : findConfig("book_store");
    }

    /** The config keyed by a tab's tag; for a tag no config has as key, the native page's. */
    public TabConfig findConfig(String tag) {
        if (configs == null) {
            return null;
        }
        for (TabConfig config : configs) {
            if (tag != null && TextUtils.equals(config.key, tag)) {
                return config;
            }
        }
        for (TabConfig config : configs) {
            if ("na".equals(config.type)) {
                return config;
            }
        }
        return null;
    }

    public void register(TabContent page) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (!fragments.contains(page)) {
            fragments.add(page);
        }
    }

    public void unregister(TabContent page) {
        if (fragments != null) {
            fragments.remove(page);
        }
    }
}
