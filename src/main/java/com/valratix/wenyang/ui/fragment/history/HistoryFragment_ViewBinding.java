/*
 * Binds a HistoryFragment to its inflated layout by filling jTabLayout and viewPager from required
 * views. unbind nulls both fields and may run once; a second call throws IllegalStateException.
 */
package com.valratix.wenyang.ui.fragment.history;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liang.widget.JTabLayout;
import com.valratix.wenyang.R;

public class HistoryFragment_ViewBinding implements Unbinder
{
    private HistoryFragment target;

    public HistoryFragment_ViewBinding(HistoryFragment target, View source)
    {
        this.target = target;

        // A missing id, or a view of another type, makes the lookup throw.
        target.jTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'jTabLayout'", JTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind()
    {
        HistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jTabLayout = null;
        target.viewPager = null;
    }
}
