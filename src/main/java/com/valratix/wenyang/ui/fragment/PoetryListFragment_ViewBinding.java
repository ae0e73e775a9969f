/*
 * Binds a PoetryListFragment to its inflated view. The constructor stores the page label in the
 * fragment's txtPage field and attaches click listeners to three views that forward clicks to the
 * fragment's onClick. unbind may be called only once; it detaches the listeners and drops every
 * reference.
 */
package com.valratix.wenyang.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valratix.wenyang.R;

public class PoetryListFragment_ViewBinding implements Unbinder
{
    private PoetryListFragment target;
    private View viewTextPage;
    private View viewTop;
    private View viewNext;

    public PoetryListFragment_ViewBinding(PoetryListFragment target, View source)
    {
        this.target = target;

        View view;
        // This view is both the txtPage field and a click source, so it is looked up only once. If
        // the id is missing, the lookup throws with this description in its message.
        view = Utils.findRequiredView(source, R.id.text_page, "field 'txtPage' and method 'onClick'");
        target.txtPage = Utils.castView(view, R.id.text_page, "field 'txtPage'", TextView.class);
        viewTextPage = view;
        // Each listener captures target, so the view keeps the fragment reachable until unbind
        // removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.top, "method 'onClick'");
        viewTop = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        PoetryListFragment target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtPage = null;

        viewTextPage.setOnClickListener(null);
        viewTextPage = null;
        viewTop.setOnClickListener(null);
        viewTop = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
