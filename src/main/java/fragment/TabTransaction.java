package fragment;

import androidx.fragment.app.FragmentTransaction;

/** A set of page changes of a TabFragmentManager, carried out together by commit. */
public class TabTransaction {

    private final FragmentTransaction transaction;

    public TabTransaction(TabFragmentManager manager) {
        transaction = manager.manager.beginTransaction();
    }

    public TabTransaction add(int containerId, TabContent page, String tag) {
        transaction.add(containerId, page, tag);
        page.detached = false;
        return this;
    }

    public TabTransaction attach(TabContent page) {
        transaction.attach(page);
        page.detached = false;
        return this;
    }

    public TabTransaction detach(TabContent page) {
        transaction.detach(page);
        page.detached = true;
        return this;
    }

    /** Carries the changes out; allowStateLoss lets it run after the screen saved its state. */
    public void commit(boolean allowStateLoss) {
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
