/*
 * Binds an ItemHistoryFragment to its list layout. The page label becomes the fragment's txtPage
 * field. The label and the previous and next views each get a listener that passes clicks to the
 * fragment's onClick, which dispatches by view id. unbind may run once; it removes the listeners
 * and clears every reference.
 */
package com.valratix.wenyang.ui.fragment.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valratix.wenyang.R;

public class ItemHistoryFragment_ViewBinding implements Unbinder
{
    private ItemHistoryFragment target;
    private View viewTextPage;
    private View viewTop;
    private View viewNext;

    public ItemHistoryFragment_ViewBinding(ItemHistoryFragment target, View source)
    {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding. A missing id throws with this
        // description in the message.
        view = Utils.findRequiredView(source, R.id.text_page, "field 'txtPage' and method 'onClick'");
        target.txtPage = Utils.castView(view, R.id.text_page, "field 'txtPage'", TextView.class);
        viewTextPage = view;
        // The listener captures target, so the label keeps the fragment reachable until unbind
        // clears it.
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
        ItemHistoryFragment target = this.target;
        // Calling unbind twice finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtPage = null;

        // Removing each listener drops the views' hold on the fragment through the captured
        // target.
        viewTextPage.setOnClickListener(null);
        viewTextPage = null;
        viewTop.setOnClickListener(null);
        viewTop = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
