package zc;

import fragment.TabFragmentManager;

/** What hosts a screen's pages: the manager that finds them by tag. */
public class FragmentHost {

    public final TabFragmentManager fragmentManager;

    public FragmentHost(TabFragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
