package vf;

import tabconfig.TabFragment;

/** The page of the home's recommendation ("recom") tab. */
public class RecommendTabFragment extends TabFragment {

    /** The tab's index in the home's tab bar. */
    public static final int TAB_INDEX = 1;
}
