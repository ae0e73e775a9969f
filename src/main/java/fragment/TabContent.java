package fragment;

import zc.BaseFragment;

/**
 * A page of a tab host. detached is true while a TabTransaction has taken the page off screen
 * (its view is gone, its state kept) and false again once the page is added or attached.
 */
public class TabContent extends BaseFragment {

    public boolean detached;
}
