package pager;

import androidx.viewpager.widget.PagerAdapter;

/** The module's pager adapters. */
public abstract class PagerAdapterBase extends PagerAdapter {
}
