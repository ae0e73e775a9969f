package fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** A screen's fragment manager as its tab hosts use it: pages found by tag, changed by TabTransaction. */
public class TabFragmentManager {

    /** Finds the tab pages the manager holds. */
    public static class Store {
        private final FragmentManager manager;

        Store(FragmentManager manager) {
            this.manager = manager;
        }

        /** The page added under tag, or null when there is none (or it is not a tab page). */
        public TabContent findByTag(String tag) {
            Fragment fragment = manager.findFragmentByTag(tag);
            return fragment instanceof TabContent ? (TabContent) fragment : null;
        }
    }

    public final FragmentManager manager;
    public final Store fragmentStore;

    public TabFragmentManager(FragmentManager manager) {
        this.manager = manager;
        this.fragmentStore = new Store(manager);
    }

    public TabContent findFragmentByTag(String tag) {
        return fragmentStore.findByTag(tag);
    }
}
